/*
 * Builds a version 1.2 native ad request as a JSON string from a list of asset objects.
 * addImageAsset and addDataAsset each append one asset and return the builder, so calls can be
 * chained. toJson serializes the list as it stands. buildDefaultNativeRequest adds a fixed set of
 * title, image, data and video assets and then calls toJson. The list is never cleared, so a
 * second build on the same instance appends a second copy of every asset.
 */
package droom.daro.ad.nativead.internal

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * 네이티브 요청 빌더
 */
class NativeRequestBuilder {
    /**
     * Assets are serialized in insertion order.
     */
    private val assets = mutableListOf<JsonObject>()
    
    /**
     * 기본 네이티브 요청 생성 (다양한 광고 타입 지원)
     */
    fun buildDefaultNativeRequest(): String {
        // The title is required and limited to 90 characters.
        assets.add(buildJsonObject {
            put("id", NativeAssetId.TITLE)
            put("required", 1)
            putJsonObject("title") {
                put("len", 90)
            }
        })
        
        // The main image is required at a minimum of 600x315 with a 191:100 aspect ratio (600/315
        // ≈ 1.9). The advertiser asset keeps asset id 14 but requests data type SPONSORED (1). The
        // response parser looks assets up by id, so it still finds this one.
        addImageAsset(
            id = NativeAssetId.MAIN_IMAGE,
            required = true,
            type = NativeImageType.MAIN,
            wmin = 600,
            hmin = 315,
            wratio = 191,
            hratio = 100
        ).addImageAsset(
            id = NativeAssetId.ICON,
            required = false,
            type = NativeImageType.ICON,
            wmin = 50,
            hmin = 50
        ).addDataAsset(
            id = NativeAssetId.DESCRIPTION,
            required = true,
            type = NativeDataType.DESCRIPTION,
            len = 140
        ).addDataAsset(
            id = NativeAssetId.CTA_TEXT,
            required = false,
            type = NativeDataType.CTA_TEXT,
            len = 25
        ).addDataAsset(
            id = NativeAssetId.RATING,
            required = false,
            type = NativeDataType.RATING,
            len = 140
        ).addDataAsset(
            id = NativeAssetId.PRICE,
            required = false,
            type = NativeDataType.PRICE,
            len = 140
        ).addDataAsset(
            id = NativeAssetId.ADVERTISER,
            required = false,
            type = NativeDataType.SPONSORED,
            len = 140
        )
        
        // 비디오 지원 추가 (비디오 광고 요청 가능하도록)
        assets.add(buildJsonObject {
            // The video asset is optional, so a response may carry only image and data assets.
            put("id", NativeAssetId.VIDEO)
            put("required", 0) // 비디오는 선택적
            putJsonObject("video") {
                // Accepts videos from 5 to 30 seconds long.
                put("minduration", 5)
                put("maxduration", 30)
                putJsonArray("protocols") {
                    // Protocol codes 1, 2 and 3 cover only the non-wrapper VAST versions.
                    add(VideoProtocol.VAST_1_0)
                    add(VideoProtocol.VAST_2_0)
                    add(VideoProtocol.VAST_3_0)
                }
            }
        })
        
        return toJson()
    }
    
    /**
     * 이미지 자산 추가
     */
    fun addImageAsset(
        id: Int,
        required: Boolean,
        type: Int,
        wmin: Int,
        hmin: Int,
        wratio: Int? = null,
        hratio: Int? = null
    ): NativeRequestBuilder {
        assets.add(buildJsonObject {
            put("id", id)
            // The format expects integer flags, so true becomes 1 and false becomes 0.
            put("required", if (required) 1 else 0)
            putJsonObject("img") {
                put("type", type)
                put("wmin", wmin)
                put("hmin", hmin)
                // When a ratio is null its key is omitted rather than written as null.
                wratio?.let { put("wratio", it) }
                hratio?.let { put("hratio", it) }
            }
        })
        return this
    }
    
    /**
     * 데이터 자산 추가
     */
    fun addDataAsset(
        id: Int,
        required: Boolean,
        type: Int,
        len: Int
    ): NativeRequestBuilder {
        assets.add(buildJsonObject {
            put("id", id)
            put("required", if (required) 1 else 0)
            putJsonObject("data") {
                put("type", type)
                put("len", len)
            }
        })
        return this
    }
    
    /**
     * 네이티브 요청 JSON 생성 (버전 1.2)
     */
    fun toJson(): String {
        val nativeRequest = buildJsonObject {
            put("ver", "1.2")
            put("context", NativeContextType.CONTENT)
            put("plcmttype", NativePlacementType.IN_FEED)
            
            putJsonArray("assets") {
                assets.forEach { add(it) }
            }
        }
        
        // Wraps the object by string concatenation, giving
        // {"native":{"ver":"1.2","context":1,"plcmttype":1,"assets":[...]}}.
        return """{"native":${Json.encodeToString(JsonElement.serializer(), nativeRequest)}}"""
    }
}
