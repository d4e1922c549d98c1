/*
 * Room row in ad_unit_info, keyed by daroAdUnitId, with a nullable refreshInterval.
 */
package droom.daro.core.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ad_unit_info")
data class AdUnitInfoEntity(
    @PrimaryKey val daroAdUnitId: String,
    val mediationAdUnitId: String,
    val refreshInterval: Int?,
)
