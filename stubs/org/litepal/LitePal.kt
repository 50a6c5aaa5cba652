package org.litepal

import android.app.ActivityThread
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Stand-in for LitePal (not served): the calls the app makes, over Android's SQLite.
 * 表名为类名，列为类中可存储的字段（数字、布尔、字符串），每表带自增 id；值一律以参数传入 SQL。
 */
object LitePal {
    private const val DB_NAME = "litepal.db"
    private const val ID = "id"

    private var dbApp: Context? = null
    private var openDb: SQLiteDatabase? = null
    private val created = HashSet<Class<*>>()

    /** The database in the running Application's data dir (a new one per Robolectric test). */
    private val db: SQLiteDatabase
        get() {
            // Uses the running Application directly, so no LitePal.initialize(context) is needed
            // first, unlike LitePal.
            val app = ActivityThread.currentApplication()
            if (app !== dbApp || openDb?.isOpen != true) {
                openDb = app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null)
                dbApp = app
                created.clear()
            }
            return openDb!!
        }

    /** 删除该表全部数据，返回删除的行数 */
    @JvmStatic
    fun deleteAll(modelClass: Class<*>): Int = synchronized(this) {
        db.delete(table(modelClass), null, null)
    }

    /** 按 id 顺序读出该表全部数据 */
    @JvmStatic
    fun <T> findAll(modelClass: Class<T>): List<T> = synchronized(this) {
        val fields = columns(modelClass)
        db.query(table(modelClass), null, null, null, null, null, ID).use { c ->
            val list = ArrayList<T>()
            while (c.moveToNext()) list.add(read(modelClass, fields, c))
            list
        }
    }

    internal fun save(model: LitePalSupport): Boolean = synchronized(this) {
        val cls = model.javaClass
        val name = table(cls)
        val values = ContentValues()
        columns(cls).filter { !it.name.equals(ID, true) }.forEach { put(values, it.name, it.get(model)) }
        if (model.baseObjId > 0) {
            return db.update(name, values, "$ID = ?", arrayOf(model.baseObjId.toString())) > 0
        }
        val rowId = db.insert(name, null, values)
        if (rowId <= 0) return false
        model.baseObjId = rowId
        // A model field named id receives the new row id
        columns(cls).find { it.name.equals(ID, true) }?.let { setNumber(it, model, rowId) }
        true
    }

    /** Creates the table on first use in this process; returns its name. */
    private fun table(cls: Class<*>): String {
        val name = cls.simpleName.lowercase()
        if (created.add(cls)) {
            val cols = columns(cls).filter { !it.name.equals(ID, true) }
                .joinToString("") { ", ${it.name} ${sqlType(it.type)}" }
            // Tables are made from the classes as they are first used, with no litepal.xml mapping
            // list or version. Because CREATE TABLE IF NOT EXISTS leaves an existing table alone,
            // a changed model class does not change its table, unlike LitePal, which upgrades the
            // schema when the version rises.
            db.execSQL("CREATE TABLE IF NOT EXISTS $name ($ID INTEGER PRIMARY KEY AUTOINCREMENT$cols)")
        }
        return name
    }

    private fun columns(cls: Class<*>): List<Field> {
        val out = ArrayList<Field>()
        var c: Class<*>? = cls
        while (c != null && c != LitePalSupport::class.java && c != Any::class.java) {
            c.declaredFields.filter {
                !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic &&
                    it.getAnnotation(Column::class.java)?.ignore != true && sqlType(it.type) != null
            }.forEach { it.isAccessible = true; out.add(it) }
            c = c.superclass
        }
        return out
    }

    private fun sqlType(t: Class<*>): String? = when (t) {
        String::class.java, Char::class.javaPrimitiveType, Char::class.javaObjectType -> "TEXT"
        Float::class.javaPrimitiveType, Float::class.javaObjectType,
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> "REAL"
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType,
        Long::class.javaObjectType, Short::class.javaPrimitiveType, Short::class.javaObjectType,
        Byte::class.javaPrimitiveType, Byte::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
        else -> null
    }

    private fun put(values: ContentValues, key: String, v: Any?) {
        when (v) {
            null -> values.putNull(key)
            is String -> values.put(key, v)
            is Char -> values.put(key, v.toString())
            is Boolean -> values.put(key, if (v) 1 else 0)
            is Float -> values.put(key, v)
            is Double -> values.put(key, v)
            is Number -> values.put(key, v.toLong())
        }
    }

    private fun <T> read(cls: Class<T>, fields: List<Field>, c: Cursor): T {
        val model = newInstance(cls)
        (model as? LitePalSupport)?.baseObjId = c.getLong(c.getColumnIndexOrThrow(ID))
        for (f in fields) {
            val i = c.getColumnIndex(f.name)
            if (i < 0) continue
            if (c.isNull(i)) {
                if (!f.type.isPrimitive) f.set(model, null)
                continue
            }
            when (sqlType(f.type)) {
                "TEXT" -> f.set(model, if (f.type == String::class.java) c.getString(i) else c.getString(i).firstOrNull())
                "REAL" -> f.set(model, if (f.type.simpleName.lowercase() == "float") c.getFloat(i) else c.getDouble(i))
                else -> setNumber(f, model, c.getLong(i))
            }
        }
        return model
    }

    private fun setNumber(f: Field, model: Any?, v: Long) {
        f.set(model, when (f.type.simpleName.lowercase()) {
            "int", "integer" -> v.toInt()
            "short" -> v.toShort()
            "byte" -> v.toByte()
            "boolean" -> v != 0L
            else -> v
        })
    }

    /** The no-argument constructor, else the shortest one fed with empty values. */
    private fun <T> newInstance(cls: Class<T>): T {
        val ctor = cls.declaredConstructors.minByOrNull { it.parameterTypes.size }!!
        ctor.isAccessible = true
        val args = ctor.parameterTypes.map { t ->
            when (t) {
                String::class.java -> ""
                Boolean::class.javaPrimitiveType -> false
                Char::class.javaPrimitiveType -> ' '
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                Float::class.javaPrimitiveType -> 0f
                Double::class.javaPrimitiveType -> 0.0
                Short::class.javaPrimitiveType -> 0.toShort()
                Byte::class.javaPrimitiveType -> 0.toByte()
                else -> null
            }
        }
        @Suppress("UNCHECKED_CAST")
        return ctor.newInstance(*args.toTypedArray()) as T
    }
}
