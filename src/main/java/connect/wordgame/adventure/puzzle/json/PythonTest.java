/*
 * Prints a dict holding a null value as JSON, then parses text that uses Python's None in place of
 * null and prints the result.
 */
package connect.wordgame.adventure.puzzle.json;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class PythonTest {
	
	public static void main(String args[]){
		PythonDict pd = new PythonDict(){{
			put("asd", null);
		}};
		
		Json j = new Json(JsonWriter.OutputType.json);
		String pretty = j.prettyPrint(pd);
		System.out.println(pretty);
		
		PythonDict pd2 = j.fromJson(PythonDict.class,"{\n\"asd\": None\n}");
		System.out.println(pd2);
	}

}
