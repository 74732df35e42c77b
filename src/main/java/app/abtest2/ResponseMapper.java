/*
 * Converts a ConfigDto's A/B groups into an AbTestConfigImpl keyed by group name. Keys keep the
 * order of the groups list. A null response or a null group list yields an empty map. Within each
 * group and each event, a null string becomes "" and null params become the same shared empty map.
 */
package app.abtest2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.ads.config4.ConfigMapper;

import app.config.dto.AbTestDto;
import app.config.dto.ConfigDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResponseMapper implements ConfigMapper {

    @Override
    public final Object map(ConfigDto response) {
        List groups;
        Map linkedHashMap;
        Map empty = MapsKt.emptyMap();
        if (!(response == null || (groups = response.getAbGroups()) == null)) {
            // Sizes the map from the group count, or from 10 when groups isn't a Collection. The
            // result is raised to at least 16, so for example two groups still get capacity 16.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault((Iterable) groups, 10));
            if (capacity < 16) {
                capacity = 16;
            }
            linkedHashMap = new LinkedHashMap(capacity);
            for (AbTestDto abTestDto : (Iterable<AbTestDto>) groups) {
                String name = abTestDto.getName();
                if (name == null) {
                    name = "";
                }

                // The name is read a second time for AbTestImpl, so the key and the stored name
                // always agree.
                String name2 = abTestDto.getName();
                if (name2 == null) {
                    name2 = "";
                }

                String group = abTestDto.getGroup();
                if (group == null) {
                    group = "";
                }

                List customEvents = abTestDto.getCustomEvents();
                List events;
                if (customEvents != null) {
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) customEvents, 10));
                    events = arrayList;
                    for (AbTestDto.ServerEventDto serverEventDto : (Iterable<AbTestDto.ServerEventDto>) customEvents) {
                        String name3 = serverEventDto.getName();
                        String str = name3;
                        if (name3 == null) {
                            str = "";
                        }

                        // The event name is passed twice, as both the first and second ServerEvent
                        // arguments.
                        String name4 = serverEventDto.getName();
                        String str2 = name4;
                        if (name4 == null) {
                            str2 = "";
                        }

                        Map params = serverEventDto.getParams();
                        Map map = params;
                        if (params == null) {
                            map = empty;
                        }

                        arrayList.add(new ServerEvent(str, str2, map));
                    }
                } else {
                    // A null event list becomes an empty list, so AbTestImpl never gets null
                    // events.
                    events = CollectionsKt.emptyList();
                }

                // put overwrites, so a later group with the same name replaces an earlier one.
                // Every null-named group shares the key "".
                linkedHashMap.put(name, new AbTestImpl(name2, group, events));
            }
        } else {
            linkedHashMap = empty;
        }

        return new AbTestConfigImpl(linkedHashMap);
    }
}
