/*
 * Builds request dictionaries with two entries: method names the operation, and kwargs holds its
 * named arguments, such as Key, Item or UpdateExpression.
 */
package connect.wordgame.adventure.puzzle.json;

/**
 * Python compatible AWS DynamoDB requests
 */
public class NetTemp {

	public static PythonDict createTemp(String method){
		PythonDict dict = new PythonDict();
		dict.put("method", method);	
		dict.put("kwargs", new PythonDict());
		return dict;
	}

	public static PythonDict getkwargs(PythonDict dict){
		// Returns null if kwargs is absent and throws ClassCastException if it is not a
		// PythonDict, so pass only dicts made by createTemp.
		return (PythonDict) dict.get("kwargs");
	}

	public static PythonDict getitem(String id){
		PythonDict temp = createTemp("get_item");
		PythonDict key = new PythonDict();
		// The key dict is attached before it is filled, but it is the same object, so the id still
		// ends up in the request.
		getkwargs(temp).put("Key", key);
		key.put("id", id);
		return temp;
	}

	public static PythonDict scan(){
		return createTemp("scan");
	}

	public static PythonDict putitem(PythonDict item){
		PythonDict temp = createTemp("put_item");
		getkwargs(temp).put("Item", item);
		return temp;
	}

	public static PythonDict updateitem(String id,String updateExpression,PythonDict attributeValues){
		PythonDict temp = createTemp("update_item");
		PythonDict key = new PythonDict();
		key.put("id", id);
		getkwargs(temp).put("Key", key);
		// ALL_NEW asks for the item's attributes as they are after the update.
		getkwargs(temp).put("ReturnValues", "ALL_NEW");
		getkwargs(temp).put("UpdateExpression", updateExpression);
		getkwargs(temp).put("ExpressionAttributeValues", attributeValues);
		return temp;
	}

	public static PythonDict deleteitem(String id){
		PythonDict temp = createTemp("delete_item");
		PythonDict key = new PythonDict();
		key.put("id", id);
		getkwargs(temp).put("Key", key);
		return temp;
	}
}
