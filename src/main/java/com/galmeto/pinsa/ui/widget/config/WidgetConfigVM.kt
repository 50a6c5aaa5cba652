/*
 * Empty view model for the widget configuration screen, adding nothing to BaseViewModel.
 */
package com.galmeto.pinsa.ui.widget.config

import com.talrator.common.base.BaseViewModel

class WidgetConfigVM : BaseViewModel()
