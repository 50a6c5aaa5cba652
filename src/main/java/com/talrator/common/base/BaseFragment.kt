/*
 * Inflates the binding by reflecting on the VB type argument, returns its root as the fragment's
 * view, then runs the init hooks. viewModel is created on first access and scoped to this
 * fragment, not to the activity.
 */
package com.talrator.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.talrator.common.util.GenericUtil

/**
 * Fragment 基类：按泛型创建视图绑定与 Fragment 作用域的 ViewModel
 * 视图创建后依次调用 initView、initObserver、initData、initClick
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    /**
     * Set only in onCreateView; reading it earlier throws.
     */
    protected lateinit var binding: VB
        private set

    val viewModel by lazy {
        // Index 1 is the VM type argument, index 0 the binding, as in BaseActivity.
        val clazz: Class<VM> = GenericUtil.getGenericClass(this, 1)
        ViewModelProvider(this)[clazz]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initObserver runs before initData, so observers are in place before any data loading
        // starts.
        initObserver()
        initData()
        initClick()
    }

    open fun initView() {}

    open fun initObserver() {}

    open fun initData() {}

    open fun initClick() {}

    @Suppress("UNCHECKED_CAST")
    private fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        val clazz: Class<VB> = GenericUtil.getGenericClass(this, 0)
        val method = clazz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        // attachToParent is false; the fragment manager attaches the returned root.
        return method.invoke(null, inflater, container, false) as VB
    }
}
