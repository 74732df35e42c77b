/*
 * Gson type token that keeps the Map<Int, Boolean> types at runtime for ConsentStorage.
 */
package consent4

import com.google.gson.reflect.TypeToken as GenericType

class ConsentMapType :
    GenericType<Map<Int, Boolean>>()
