/*
 * Stores a JSON object as an insertion-ordered map from names to loosely typed values. Nested
 * objects become PythonDict and nested arrays become PythonArray, so schemaless data can pass
 * through libGDX Json both ways.
 */
package connect.wordgame.adventure.puzzle.json;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonValue.ValueType;

public class PythonDict extends ArrayMap<String, Object> implements Json.Serializable {


	public PythonDict(){
	}

	public void write (Json serializer) {
		// Each key becomes a field name in the enclosing object, in insertion order.
		for (String i : keys()) {
			Object value = get(i);
			if (value instanceof PythonArray) {
				PythonArray array = (PythonArray) value;
				// Arrays are written here element by element as a plain named JSON array, instead
				// of through PythonArray.write, which would name them items.
				serializer.writeArrayStart(i.toString());
				for(int j=0; j < array.size; j++) {
					serializer.writeValue(array.get(j));
				}
				serializer.writeArrayEnd();
			} else {
				// Scalars and nested PythonDict values go to the serializer, which calls write
				// again for a nested dict.
				serializer.writeValue(i.toString(), value);
			}
		}
	}

	public void read (Json json, JsonValue jsonData) {
		for(JsonValue value = jsonData.child(); value != null; value = value.next()) {
			ValueType valueType = value.type();
			switch (valueType) {
			case object:
				// value.name is the JSON field name; a repeated name replaces the earlier value,
				// because ArrayMap.put overwrites an existing key.
				put(value.name, json.readValue(PythonDict.class, value));
				break;
			case array:
				put(value.name, json.readValue(PythonArray.class, value));
				break;
			case stringValue:
				put(value.name, json.readValue(java.lang.String.class, value));
				break;
			case doubleValue:
				put(value.name, json.readValue(java.lang.Double.class, value));
				break;
			case longValue:
				// Whole numbers are kept as Long and others as Double, so readers should convert
				// through Number, as PythonDictMapper does.
				put(value.name, json.readValue(java.lang.Long.class, value));
				break;
			case booleanValue:
				put(value.name, json.readValue(java.lang.Boolean.class, value));
				break;
			case nullValue:
				put(value.name, json.readValue(null, value));
				break;
			default:
				put(value.name, json.readValue(null, value));
			}
		}
	}
}
