/*
 * Cordova plugin that encrypts a string sent from JavaScript. execute routes the "encrypt" action
 * to a wrapper that checks the input and reports through the callback, which calls a helper doing
 * AES in CBC mode with PKCS5 padding and returning Base64 text.
 */
package crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Crypto extends CordovaPlugin {
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";
    private static final String CHARSET = "UTF-8";
    private static final String AES_KEY = "AES_KEY_PLACEHLD";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Any other action returns false, signalling that this plugin does not handle it.
        if (action.equals("encrypt")) {
            String data = args.getString(0);
            this.encrypt(data, callbackContext);
            return true;
        }

        return false;
    }

    private void encrypt(String data, CallbackContext callbackContext) {
        // Null or empty input goes to the error callback without encrypting anything.
        if (data != null && data.length() > 0) {
            try {
                String encryptedData = this.encrypt(data);

                callbackContext.success(encryptedData);

            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error("Exception thrown");
            }
        } else {
            callbackContext.error("Exception thrown");
        }
    }

    private String encrypt(String sSrc) throws Exception {
        Cipher cipher = Cipher.getInstance(AES_MODE);

        // Key bytes are truncated or zero-padded to 16 bytes
        byte[] raw = new byte[16];
        byte[] keyBytes = AES_KEY.getBytes(CHARSET);
        // For example, a 20-byte key keeps its first 16 bytes, and a 10-byte key gets 6 trailing
        // zero bytes, so the key is always AES-128.
        System.arraycopy(keyBytes, 0, raw, 0, keyBytes.length > 16? 16: keyBytes.length);
        SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
        // The IV is fixed, so the same input always yields the same ciphertext.
        IvParameterSpec iv = new IvParameterSpec(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(CHARSET));
        // Base64.DEFAULT wraps long output, so the result may contain newlines.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
