/*
 * Lets libGDX Json read and write a list of loosely typed values. Each JSON child becomes a
 * PythonDict, PythonArray, String, Double, Long or Boolean according to its parsed type.
 */
package connect.wordgame.adventure.puzzle.json;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonValue.ValueType;

public class PythonArray extends Array<Object> implements Json.Serializable{

	@Override
	public void write (Json serializer) {
		// Opens a named array, so this only fits inside an enclosing object; PythonDict writes its
		// array entries inline and does not call this.
		serializer.writeArrayStart("items");
		for(int i=0; i < size; i++) {
			serializer.writeValue(get(i));
		}
		serializer.writeArrayEnd();
	}

	@Override
	public void read (Json json, JsonValue jsonData) {
		// Appends to whatever the array already holds; nothing is cleared first.
		for(JsonValue value = jsonData.child(); value != null; value = value.next()) {
			ValueType valueType = value.type();
			switch (valueType) {
			case object:
				add(json.readValue(PythonDict.class, value));
				break;
			case array:
				add(json.readValue(PythonArray.class, value));
				break;
			case stringValue:
				add(json.readValue(java.lang.String.class, value));
				break;
			case doubleValue:
				add(json.readValue(java.lang.Double.class, value));
				break;
			case longValue:
				add(json.readValue(java.lang.Long.class, value));
				break;
			case booleanValue:
				add(json.readValue(java.lang.Boolean.class, value));
				break;
			case nullValue:
				// Null and any unhandled type pass no class, so the Json reader decides what value
				// is stored.
				add(json.readValue(null, value));
				break;
			default:
				add(json.readValue(null, value));
			}

		}
	}

}
