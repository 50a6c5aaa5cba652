package org.litepal.crud

import org.litepal.LitePal

/**
 * Stand-in for LitePal's model base class (LitePal is not served): a subclass is one table of
 * LitePal's SQLite database, one column per stored field.
 */
abstract class LitePalSupport {
    /** Row id once saved; 0 before. */
    @Transient
    internal var baseObjId: Long = 0

    /** 首次保存插入新行，之后再保存则更新同一行 */
    fun save(): Boolean = LitePal.save(this)
}
