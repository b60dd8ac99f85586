/*
 * Builds the body of an update request. Each putAttributeUpdates call stores a nested dict under
 * the given name, holding the value and the action PUT. Plain id and curId fields sit alongside
 * these entries.
 */
package connect.wordgame.adventure.puzzle.aws;

import connect.wordgame.adventure.puzzle.json.PythonDict;

public class UpdateStruct {
    PythonDict AttributeUpdates = new PythonDict();
    String id;
    String curId;

    public void setId(String id) {
        this.id = id;
    }

    public void setCurId(String curId) {
        this.curId = curId;
    }

    /**
     * Expects a dict with name and value keys. A repeated name replaces the earlier entry.
     */
    public void putAttributeUpdates(PythonDict dict) {
        AttributeUpdates.put(((String)dict.get("name")),dict.get("value"));
    }

    public void putAttributeUpdates(final String name, final Object value) {
        putAttributeUpdates(new PythonDict() {{
            put("name", name);
            put("value", new PythonDict() {{
                put("Value", value);
                put("Action", "PUT");
            }});
        }}
        );
    }
}
