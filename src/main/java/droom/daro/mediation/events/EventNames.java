/*
 * Turns an event payload into the name string for the first payload subtype it matches, testing
 * the subtypes in a fixed order.
 */
package droom.daro.mediation.events;

import droom.daro.core.data.network.model.EventPayloadDto;

import kotlin.NoWhenBranchMatchedException;

/**
 * <p>Maps a type of event payload to its event name.</p>
 */
public abstract class EventNames {

    public static String eventName(EventPayloadDto targetEvent) {
        if (targetEvent instanceof EventPayloadDto.AdRequestEvent) return "ad_request";
        if (targetEvent instanceof EventPayloadDto.AdResponse) return "ad_response";
        if (targetEvent instanceof EventPayloadDto.AdResponseError) return "ad_response_error";
        if (targetEvent instanceof EventPayloadDto.ImpressionEvent) return "ad_impression";
        if (targetEvent instanceof EventPayloadDto.ClickEvent) return "ad_click";
        if (targetEvent instanceof EventPayloadDto.ClientLogEvent) return "client_log";
        // Any other payload, including null, fails every instanceof test and ends here with
        // Kotlin's NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }
}
