package me.jessyan.autosize

/**
 * Stand-in for AndroidAutoSize's configuration (library not served): keeps the design size the
 * screens declare. Nothing rescales the display from it, so layouts use the device's own density.
 */
class AutoSizeConfig private constructor() {
    private var designWidthInDp = 0
    private var designHeightInDp = 0

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Only stored here, unlike AndroidAutoSize, which scales the display density to this design
     * width.
     */
    fun setDesignWidthInDp(designWidthInDp: Int) = apply { this.designWidthInDp = designWidthInDp }

    fun setDesignHeightInDp(designHeightInDp: Int) = apply { this.designHeightInDp = designHeightInDp }
}
