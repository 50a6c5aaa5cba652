/*
 * Shows the MBTI choices in a two-column grid and pre-selects the code stored in KVUtilSelf. On
 * Next it writes the adapter's selected code and title back, then opens LoginAty. Skip opens
 * LoginAty without writing anything. Neither path finishes this screen, so it stays on the back
 * stack until a later screen closes it.
 */
package com.galmeto.pinsa.ui.login

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.galmeto.pinsa.databinding.ActivityMbtiBinding
import com.galmeto.pinsa.entity.MbtiEntity
import com.galmeto.pinsa.ui.login.adapter.MbtiAdapter
import com.galmeto.pinsa.utils.KVUtilSelf
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.onClick

class MBTIAty : BaseActivity<ActivityMbtiBinding, BaseViewModel>() {

    private val mbtiAdapter by lazy { MbtiAdapter() }

    override fun initData() {
        initRecyclerView()
    }

    override fun initClick() {
        binding.btnBack.onClick { finish() }

        binding.btnSkip.onClick {
            // Skip MBTI selection and go to login without saving anything
            startActivity(Intent(this, LoginAty::class.java))
        }

        binding.btnNext.onClick {
            saveMbtiAndProceed()
        }
    }

    private fun initRecyclerView() {
        binding.rvMbti.layoutManager = GridLayoutManager(this, 2)
        binding.rvMbti.adapter = mbtiAdapter
        val list = MbtiEntity.getDefaultList()
        
        // Restore the saved selection; if the saved code matches none, select the first item
        val savedCode = KVUtilSelf.selectedMbtiCode
        // When nothing is saved, the list is submitted exactly as getDefaultList returned it. A
        // saved code equal to one item's code marks only that item. A code found in no item falls
        // back to selecting the first item.
        if (savedCode.isNotEmpty()) {
            list.forEach { it.isSelected = it.code == savedCode }
            if (list.none { it.isSelected }) {
                list.firstOrNull()?.isSelected = true
            }
        }
        
        mbtiAdapter.submitList(list)
    }

    private fun saveMbtiAndProceed() {
        // selectedItem is null when nothing is picked; the previously saved code and title are
        // then kept and login still opens.
        val selectedItem = mbtiAdapter.selectedItem
        if (selectedItem != null) {
            KVUtilSelf.selectedMbtiCode = selectedItem.code
            KVUtilSelf.selectedMbtiTitle = selectedItem.title
        }
        startActivity(Intent(this, LoginAty::class.java))
    }

    override fun initObserver() {}

    override fun isAliyunToVip(): Boolean = false
}
