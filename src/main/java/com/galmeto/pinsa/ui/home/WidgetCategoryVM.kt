package com.galmeto.pinsa.ui.home

import com.talrator.common.base.BaseViewModel

/**
 * 分类列表ViewModel
 */
class WidgetCategoryVM : BaseViewModel() {
}
