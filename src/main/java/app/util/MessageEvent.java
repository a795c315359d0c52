/*
 * Carries a required message string plus two optional maps, data with string values and extra with
 * any values, as one event object. The maps stay null until a constructor or setter supplies them.
 */
package app.util;

import java.util.HashMap;

public class MessageEvent {

    /**
     * Through this wildcard type, values can be read as Object but none can be put into the map.
     */
    public HashMap<String, ? extends Object> extra;

    public String message;

    public HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, ? extends Object> getExtra() {
        return extra;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public void setExtra(HashMap<String, ? extends Object> extra) {
        this.extra = extra;
    }

    public MessageEvent(String string){
        this.message = string;
    }

    public MessageEvent(String string, HashMap<String, String> hashMap){
        this.message = string;
        this.data = hashMap;
    }

    @Override
    public String toString() {
        // The extra map is printed under the label "object", not "extra".
        return "MessageEvent{" +
                "message='" + message + '\'' +
                ", data=" + data +
                ", object=" + extra +
                '}';
    }
}
