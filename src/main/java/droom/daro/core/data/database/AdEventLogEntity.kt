package droom.daro.core.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One queued event, kept as the JSON of its AdEventDto until a batch with it has been sent.
 */
@Entity(tableName = "ad_event_log")
data class AdEventLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val eventJson: String,
)
