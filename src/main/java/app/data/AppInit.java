/*
 * Persists the current user id in an encrypted JSON file under the config directory and lazily
 * caches the matching user and key records read through DbManager. The constructor, reached
 * through getInstance, reads the id from disk, and saveUserId writes it back with the same fixed
 * key that loadUserId decrypts with. Each static getter compares the cached record's user id with
 * userId, so assigning a new userId makes the next getUserRecord reload from the database. isVip
 * reads only the cached key record and never loads it.
 */
package app.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.my.mp3tools.ui.home.HomeActivity;

import app.data.entity.KeyData;
import app.data.entity.UserData;
import app.db.DbManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AppInit {
    /**
     * Starts at 0 and keeps that value when the init file is missing or unreadable.
     */
    public static long userId;
    public static AppInit instance;

    public static final String initFilePath = StoragePaths.getConfDirPath() + "init.rc";

    public static UserData userRecord;

    public static KeyData vipRecord;

    public AppInit() {
        loadUserId();
    }

    public static UserData getUserRecord() {
        // Reloads when nothing is cached or the cached record belongs to another id, so after
        // userId changes the next call returns the new user's row.
        if (userRecord == null || userRecord.getUserid() != userId) {
            userRecord = DbManager.getInstance().getUserData(userId);
        }
        return userRecord;
    }

    public static KeyData getVipRecord() {
        // Loads the user record first so that the id comparison below has a record to read.
        if (userRecord == null) {
            getUserRecord();
        }
        if (vipRecord == null || userRecord.getUserid() != userId) {
            vipRecord = DbManager.getInstance().getKeyData(userId);
        }

        return vipRecord;
    }

    public static boolean isVip() {
        // Reads the cached field without loading it, so this returns false until getVipRecord has
        // filled vipRecord, and also for any status other than 1.
        KeyData record = vipRecord;
        return record != null && record.getVipStatus() == 1;
    }

    public static void saveVipRecord() {
        DbManager.getInstance().saveKeyData(vipRecord);
    }


    public static AppInit getInstance() {
        if (instance == null) {
            instance = new AppInit();
        }

        return instance;
    }

    public void loadUserId() {
        // Creates the app directories first so the config directory exists before the file is
        // looked up.
        HomeActivity.createAppDirs();
        File f = new File(initFilePath);
        if (f.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(f);
                // Sizes the buffer from available() and fills it with one read, so the whole
                // encrypted file is expected to arrive in a single call.
                byte[] buffer = new byte[fileInputStream.available()];
                fileInputStream.read(buffer);
                byte[] decoded = null;
                byte[] keyBytes = "CHANGEME".getBytes();
                try {
                    // DES key; PKCS5Padding is the JVM's name of PKCS7 padding for DES's 8-byte blocks
                    SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");

                    try {
                        // Replaces the shared static cipher in CryptoUtil, so any later reader of
                        // that field gets this instance in decrypt mode.
                        CryptoUtil.cipher = Cipher.getInstance(CryptoUtil.TRANSFORMATION);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    }

                    CryptoUtil.cipher.init(Cipher.DECRYPT_MODE, keySpec);
                    decoded = CryptoUtil.cipher.doFinal(buffer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If decryption failed, decoded is still null, this line throws, and the outer
                // catch closes the stream, leaving userId unchanged.
                String json = new String(decoded);
                JSONObject jsonObject = JSON.parseObject(json);
                // A file without a userId key leaves the current value in place.
                if (jsonObject.containsKey("userId")) {
                    userId = jsonObject.getLong("userId");
                }

                fileInputStream.close();
            } catch (Exception e) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }


                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return "AppInit{" +
                "userId=" + userId +
                '}';
    }

    public void saveUserId() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userId", userId);
        try {
            String jsonStr = jsonObject.toString();

            File f = new File(initFilePath);
            // Deletes any old file so the new stream starts from an empty file.
            if (f.exists()) f.delete();

            FileOutputStream fileOutputStream = new FileOutputStream(f);
            try {
                // Encrypts with the same fixed key bytes that loadUserId uses, so the file written
                // here is the one it can read back.
                fileOutputStream.write(CryptoUtil.encrypt(jsonStr.getBytes(), "CHANGEME".getBytes()));
            } finally {
                fileOutputStream.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
