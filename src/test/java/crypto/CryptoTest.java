/*
 * Runs the Crypto plugin under Robolectric the way the Cordova host would: it finds the plugin
 * class named in config.xml, runs an action on one text argument, and keeps whatever result the
 * callback receives. The tests then check that result's status and message.
 */
package crypto;

import static org.junit.Assert.*;

import android.util.Xml;
import java.io.FileReader;
import org.apache.cordova.*;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    /**
     * Starts null, and JUnit makes a new instance for each test, so a null here means no callback
     * fired.
     */
    private PluginResult result;

    // As PluginManager does: create config.xml's Crypto feature and run the action.
    private boolean exec(String action, String text) throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(new FileReader("src/main/res/xml/config.xml"));
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(xml);
        for (PluginEntry entry : parser.getPluginEntries()) {
            if (entry.service.equals("Crypto")) {
                CordovaPlugin plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
                // The arguments are a JSON array with the text as its only element, for example
                // ["hello"]. The callback only stores the result in the field.
                return plugin.execute(action, new JSONArray().put(text).toString(), new CallbackContext("1", null) {
                    @Override
                    public void sendPluginResult(PluginResult r) { result = r; }
                });
            }
        }
        // Reached when no entry's service is Crypto.
        return false;
    }

    private void assertResult(PluginResult.Status status, String message) {
        // getStatus returns an int, so the expected enum is compared by its ordinal.
        assertEquals(status.ordinal(), result.getStatus());
        assertEquals(message, result.getStrMessage());
    }

    @Test
    public void encryptAnswersBase64Ciphertext() throws Exception {
        assertTrue(exec("encrypt", "hello"));
        // A fixed input must give this exact string, trailing newline included, so encryption has
        // to be deterministic for these tests to pass.
        assertResult(PluginResult.Status.OK, "6sUci79yM1R2HG1SVnmD7g==\n");
        assertTrue(exec("encrypt", "The quick brown fox"));
        assertResult(PluginResult.Status.OK, "CILV+AiyiUx1tpKAuDqTR14xgNv2nqE/Si0L09Oyu2s=\n");
    }

    @Test
    public void emptyTextAndUnknownActionFail() throws Exception {
        assertFalse(exec("decrypt", "hello"));
        // The unknown action returned false without sending any result.
        assertNull(result);
        assertTrue(exec("encrypt", ""));
        assertResult(PluginResult.Status.ERROR, "Exception thrown");
    }
}
