/*
 * Stores and restores one Java-serialized object per file path, reporting every failure through
 * the return value (null or false) instead of an exception; removeObject deletes the file.
 */
package com.wellebex.common.lib.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化到文件
 */
public class SerializeUtils {

    /**
     * 读不到时返回 null
     */
    public static Object readObject(String filePath) {
        File file = new File(filePath);
        // A missing file returns null before any stream is opened.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller must cast the result; any read or class error also gives null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the returns above; close skips the null left by a
            // failed open.
            close(in);
        }
    }

    public static boolean saveObject(String filePath, Object obj) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream replaces any earlier content of the file.
            out = new ObjectOutputStream(new FileOutputStream(filePath));
            out.writeObject(obj);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean removeObject(String filePath) {
        // False when the file does not exist or could not be deleted.
        return new File(filePath).delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
