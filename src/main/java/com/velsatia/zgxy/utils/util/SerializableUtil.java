/*
 * Turns an object into single-line Base64 through Java serialization, and back again. str2Obj
 * expects a string in the form obj2Str produces, since both use NO_WRAP.
 */
package com.velsatia.zgxy.utils.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A Serializable object as a Base64 string, so it can be kept in preferences.
 */
public class SerializableUtil {

    public static String obj2Str(Object obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing flushes the object stream's buffered bytes into the byte array before
        // toByteArray reads it.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Null for an empty string.
     */
    public static Object str2Obj(String str) throws IOException {
        if (StrUtil.isEmpty(str)) return null;
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            // A class missing from this app is rethrown as an IOException, so callers handle a
            // single exception type.
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
