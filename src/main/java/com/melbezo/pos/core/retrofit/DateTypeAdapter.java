/*
 * Gson adapter for java.util.Date that writes nothing when serializing and returns null when
 * deserializing, so no Date value passes through JSON via this adapter.
 */
package com.melbezo.pos.core.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class DateTypeAdapter extends TypeAdapter<Date> {

    // Dates are intentionally not serialized
    @Override
    public void write(JsonWriter out, Date value) throws IOException {
    }

    // Dates are intentionally not parsed
    @Override
    public Date read(JsonReader in) throws IOException {
        // Every Date read through this adapter is null, whatever the JSON holds.
        return null;
    }
}
