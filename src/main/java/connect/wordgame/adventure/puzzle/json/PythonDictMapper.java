/*
 * Pulls typed values out of a PythonDict with a fallback. Each scalar getter returns the supplied
 * default when the key is absent, maps to null, or holds a value of the wrong kind.
 */
package connect.wordgame.adventure.puzzle.json;

/**
 * A generic PythonDict Mapper
 */
public class PythonDictMapper {

	public static int getInteger(PythonDict dict,String key,int default_){
		Object val = dict.get(key);
		if(val == null) return default_;
		else if(val instanceof Number){
			// Any Number is narrowed, so a Double 2.9 gives 2, and a Long beyond int range keeps
			// only its low 32 bits.
			return ((Number)val).intValue();
		}
		return default_;
	}
	
	public static long getLong(PythonDict dict,String key,long default_){
		Object val = dict.get(key);
		if(val == null) return default_;
		else if(val instanceof Number){
			return ((Number)val).longValue();
		}
		return default_;
	}
	
	public static float getFloat(PythonDict dict,String key,float default_){
		Object val = dict.get(key);
		if(val == null) return default_;
		else if(val instanceof Number){
			// A Long or Double is converted, with possible loss of precision.
			return ((Number)val).floatValue();
		}
		return default_;
	}
	
	public static double getDouble(PythonDict dict,String key,double default_){
		Object val = dict.get(key);
		if(val == null) return default_;
		else if(val instanceof Number){
			return ((Number)val).doubleValue();
		}
		return default_;
	}
	
	public static String getString(PythonDict dict,String key,String default_){
		Object val = dict.get(key);
		if(val == null) return default_;
		else if(val instanceof String){
			// No conversion is tried, so a stored number gives the default rather than its text.
			return (String) val;
		}
		return default_;
	}
	
	public static boolean getBoolean(PythonDict dict,String key,boolean default_){
		Object val = dict.get(key);
		if(val == null) return default_;
		else if(val instanceof Boolean){
			return (boolean) val;
		}
		return default_;
	}
	
	public static int[] getIntArray(PythonDict dict,String key){
		// Unlike the getters above, this has no default: a missing key fails with
		// NullPointerException and a non-array value with ClassCastException.
		PythonArray val = (PythonArray)dict.get(key);
		int[] out = new int[val.size];
		for(int i=0; i<val.size;i++){
			Object obj = val.get(i);
			// Elements that are not numbers leave 0 in their slot, so [1, "x", 3] yields [1, 0,
			// 3].
			if(obj instanceof Number){
				out[i] = ((Number)obj).intValue();
			} 
		}
		return out;
	}
}
