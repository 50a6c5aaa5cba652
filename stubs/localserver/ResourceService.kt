package localserver

import com.google.gson.JsonObject
import localserver.LocalServer.Call

/**
 * Stands in for the maker's wallpaper resource service (SelfApi's resource/categorys and
 * resource/list) and for the image host its wallpaper URLs point at.
 *
 * Data: resource/categorys.json (the categories, in the CategorysData shape) and
 * resource/list.json (the wallpapers: id, categoryId, resourceCode, resourceName, tags, image,
 * sort, payType, resourceType, topStatus); images/ holds the placeholder PNGs served under /images/.
 */
internal object ResourceService {

    fun register(routes: MutableMap<String, (Call) -> Unit>) {
        routes["resource/categorys"] = ::categorys
        routes["resource/list"] = ::list
        routes["images/"] = ::image
    }

    private fun categories() = LocalServer.dataJson("resource/categorys.json")!!.asJsonArray.map { it.asJsonObject }

    private fun categorys(call: Call) = call.ok(categories())

    /**
     * One page of the wallpapers that pass every filter sent non-empty: categoryId, categoryIds
     * (comma-separated), categoryName, keyword (in the title or the tags), tags, payType,
     * resourceCode, resourceType. Pinned (topStatus 1) first, then by sort. pageNum starts at 1;
     * a page past the end is empty.
     */
    private fun list(call: Call) {
        val pageNum = call.param("pageNum").ifEmpty { "1" }.toIntOrNull()
        val pageSize = call.param("pageSize").ifEmpty { "10" }.toIntOrNull()
        if (pageNum == null || pageSize == null || pageNum < 1 || pageSize < 1) {
            return call.fail(LocalServer.BAD_REQUEST, "pageNum 与 pageSize 须为正整数")
        }
        val names = categories().associate { it["id"].asString to it["categoryName"].asString }
        val categoryIds = call.param("categoryIds").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val keyword = call.param("keyword")
        val items = LocalServer.dataJson("resource/list.json")!!.asJsonArray.map { it.asJsonObject }.filter { r ->
            val category = r.str("categoryId")
            (call.param("categoryId").isEmpty() || call.param("categoryId") == category) &&
                (categoryIds.isEmpty() || category in categoryIds) &&
                (call.param("categoryName").isEmpty() || call.param("categoryName") == names[category]) &&
                (keyword.isEmpty() || r.str("resourceName").contains(keyword, true) || r.str("tags").contains(keyword, true)) &&
                (call.param("tags").isEmpty() || r.str("tags").split(',').containsAll(call.param("tags").split(','))) &&
                listOf("payType", "resourceCode", "resourceType").all { call.param(it).isEmpty() || call.param(it) == r.str(it) }
        }.sortedWith(compareByDescending<JsonObject> { it.str("topStatus") == "1" }.thenBy { it.str("sort").toIntOrNull() ?: 0 })
        val from = (pageNum - 1).toLong() * pageSize
        val page = if (from >= items.size) emptyList() else items.subList(from.toInt(), minOf(items.size, from.toInt() + pageSize))
        call.ok(page.map { r ->
            val url = LocalServer.BASE_URL + "images/" + r.str("image")
            mapOf(
                "appStatus" to 1, "browseCount" to 0, "categoryName" to (names[r.str("categoryId")] ?: ""),
                "cover" to url, "downloadCount" to 0, "id" to r.str("id"), "payType" to (r.str("payType").toIntOrNull() ?: 0),
                "resourceCode" to r.str("resourceCode"), "resourceName" to r.str("resourceName"),
                "resourceType" to (r.str("resourceType").toIntOrNull() ?: 0), "resourceUrl" to url,
                "sort" to (r.str("sort").toIntOrNull() ?: 0), "status" to 1, "tags" to r.str("tags"),
                "topStatus" to (r.str("topStatus").toIntOrNull() ?: 0), "useCount" to 0
            )
        })
    }

    /** A placeholder image from the data folder's images/. */
    private fun image(call: Call) {
        val bytes = LocalServer.dataBytes(call.path)
        if (bytes == null) call.send(404, "text/plain", "no such image".toByteArray())
        else call.send(200, "image/png", bytes)
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
}
