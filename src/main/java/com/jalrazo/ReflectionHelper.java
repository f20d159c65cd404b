/*
 * Bridges Cocos script and Java through JsbBridge. init routes every script message to
 * onAnyStaticMethod, which parses a class and method name, finds a declared method by name and
 * argument count, invokes it statically on the UI thread and always answers on the game thread
 * with native_call_return. callJs and the two callback senders go the other way, packing arguments
 * into a JSON array. A shared static object stack lets the reflective getters, setters and
 * onAnyStaticMethodEx chain results: values are pushed on request and addressed by index,
 * negatives counting from the top and 100 meaning no receiver.
 */
package com.jalrazo;

import android.util.Log;

import com.cocos.game.AppActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionHelper {
	private static String Tag = "ReflectionHelper";
	/**
	 * Shared by every index-based method below; nothing here pops or clears it automatically, so
	 * callers must balance pushes with popStack or clearStack.
	 */
	private static Stack<Object> ObjStack = new Stack<Object>();
	/**
	 * Becomes true the first time onAnyStaticMethod is about to invoke a matched method and is
	 * never reset here; before that, callJsCb and callJsCbOnly drop their calls silently.
	 */
	private static boolean IsYetJsCall = false;
	public static void init() {
		JsbBridge.setCallback(new JsbBridge.ICallback() {
            @Override
            public void onScript(final String methodname, final String jsonParms) {
            	onAnyStaticMethod(methodname, jsonParms);
            }
        });
		Log.d(Tag, "ReflectionHelper name:" + ReflectionHelper.class.getName());
	}
	/**
	 * Arguments become a JSON array in call order, so callJs("f", 1, "a") sends [1,"a"] and no
	 * arguments send []. Delivery is posted to the game thread, so this returns before the script
	 * sees it; failures are only printed.
	 */
	public static void callJs(final String methodname, Object... params) {
		try {
			JSONArray jArray = new JSONArray();
			for (Object param : params) {
				jArray.put(param);
			}
			final String jsonParam = jArray.toString();
			Log.d(Tag, "callJs:" + methodname + "()" + jsonParam);
			CocosHelper.runOnGameThread(new Runnable() {
				public void run() {
					JsbBridge.sendToScript(methodname, jsonParam);
				}
			});
		} catch(Throwable e) {
			e.printStackTrace();
        }
	}
	/**
	 * The callback id goes first so the script can match the reply: callJsCb(7, "ok") sends
	 * [7,"ok"] to on_native_call_cb.
	 */
	public static void callJsCb(int nativecall_id, Object... params) {
		if(IsYetJsCall) {
			try {
				JSONArray jArray = new JSONArray();
				jArray.put(nativecall_id);
				for (Object param : params) {
					jArray.put(param);
				}
				final String jsonParam = jArray.toString();
				Log.d(Tag, "callJsCb:on_native_call_cb()" + jsonParam);
				CocosHelper.runOnGameThread(new Runnable() {
					public void run() {
						JsbBridge.sendToScript("on_native_call_cb", jsonParam);
					}
				});
			} catch(Throwable e) {
				e.printStackTrace();
	        }
		}
	}
	/**
	 * Same packing as callJsCb, delivered under on_native_call_cb_only.
	 */
	public static void callJsCbOnly(int nativecall_id, Object... params) {
		if(IsYetJsCall) {
			try {
				JSONArray jArray = new JSONArray();
				jArray.put(nativecall_id);
				for (Object param : params) {
					jArray.put(param);
				}
				final String jsonParam = jArray.toString();
				Log.d(Tag, "callJsCbOnly:on_native_call_cb_only()" + jsonParam);
				CocosHelper.runOnGameThread(new Runnable() {
					public void run() {
						JsbBridge.sendToScript("on_native_call_cb_only", jsonParam);
					}
				});
			} catch(Throwable e) {
				e.printStackTrace();
	        }
		}
	}
	/**
	 * Matches by name alone, for any parameter count, and only among methods declared on the class
	 * itself. A missing JSON key or unknown class is thrown to the caller instead of giving false.
	 */
	public static boolean onAnyStaticMethodIsExist(String nameMsg) throws JSONException, ClassNotFoundException {
		JSONObject obj = new JSONObject(nameMsg);
		String classname = obj.getString("className");
		String methodName = obj.getString("method");
		classname = classname.replace("/", ".");
		Log.d(Tag, "onAnyStaticMethodIsExist classname:" + classname + " methodName:" + methodName);
		Class<?> clz = Class.forName(classname);
		for( Method m : clz.getDeclaredMethods() ){
	        if( m.getName().equals(methodName)) {	        
	            return true;
	        }
	    }
		return false;
	}
	/**
	 * Lookup and call run on the UI thread, so AppActivity must already exist. Every outcome,
	 * parse errors of either JSON string included, ends in exactly one native_call_return reply.
	 */
	public static void onAnyStaticMethod(final String jsonName, final String jsonParam) {
		AppActivity.getAppActivity().runOnUiThread(new Runnable() {
			public void run() {
				JSONObject ret = new JSONObject();
				try {
					JSONObject obj = new JSONObject(jsonName);
					JSONArray params = new JSONArray(jsonParam);
					String classname = obj.getString("className");
					String methodName = obj.getString("method");
					classname = classname.replace("/", ".");
					Log.d(Tag, "onAnyStaticMethod classname:" + classname + " methodName:" + methodName + " jsonParam:" + jsonParam);
					Class<?> clz = Class.forName(classname);
					int paramCount = params.length();
					Method method = null;
					// The first declared method whose name and parameter count both match wins;
					// getDeclaredMethods has no fixed order, so same-count overloads make the
					// choice unpredictable. Inherited methods are not searched.
					for( Method m : clz.getDeclaredMethods() ){
				        if( m.getName().equals(methodName)) {
				        	Class<?>[] paramTypes = m.getParameterTypes();
				        	if(paramTypes.length == paramCount) {
				        		method = m;
				        		break;
				        	}
				        }
				    }
					if(method != null) {
						Object retobj = null;
						// Set before the invoke so the called method can already reply through
						// callJsCb.
						IsYetJsCall = true;
						// The receiver is null, so only static methods work; an instance method
						// throws NullPointerException, which lands in the Throwable branch.
						// Arguments are the raw JSON values, and a type the parameter cannot take
						// raises IllegalArgumentException.
						switch(paramCount) {
						case 0:
							retobj = method.invoke(null, new Object[] {});
							break;
						case 1:
							retobj = method.invoke(null, new Object[] {params.get(0)});
							break;
						case 2:
							retobj = method.invoke(null, new Object[] {params.get(0), params.get(1)});
							break;
						case 3:
							retobj = method.invoke(null, new Object[] {params.get(0), params.get(1), params.get(2)});
							break;
						case 4:
							retobj = method.invoke(null, new Object[] {params.get(0), params.get(1), params.get(2), params.get(3)});
							break;
						case 5:
							retobj = method.invoke(null, new Object[] {params.get(0), params.get(1), params.get(2), params.get(3), params.get(4)});
							break;
						case 6:
							retobj = method.invoke(null, new Object[] {params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5)});
							break;
						case 7:
							retobj = method.invoke(null, new Object[] {params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5), params.get(6)});
							break;
						case 8:
							retobj = method.invoke(null, new Object[] {params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5), params.get(6), params.get(7)});
							break;
						case 9:
							retobj = method.invoke(null, new Object[] {params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5), params.get(6), params.get(7), params.get(8)});
							break;
						case 10:
							retobj = method.invoke(null, new Object[] {params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5), params.get(6), params.get(7), params.get(8), params.get(9)});
							break;
						// Reached only when the matched method itself takes more than ten
						// parameters; it is then not called and isSuc stays unset.
						default:
							ret.put("msg2", "param is too length.");
							break;
						}
						if(paramCount <= 10) {
							ret.put("isSuc", true);
						}
						// A void or null-returning method leaves "ret" out, so the script sees
						// only isSuc.
						if(retobj != null) {
							ret.putOpt("ret", retobj);
						}
					}
					else {
						ret.put("msg", "NoSuchMethodException");
					}
				} catch(ClassNotFoundException e) {
					// Each failure records a msg and no isSuc, which is how success and failure
					// differ; a JSONException from put is swallowed and the reply is still sent.
					try {
						ret.put("msg", "ClassNotFoundException");
						e.printStackTrace();
					} catch (JSONException e1) {
					}
				} catch(IllegalAccessException e) {
					try {
						ret.put("msg", "IllegalAccessException");
						e.printStackTrace();
					} catch (JSONException e1) {
					}
				} catch(IllegalArgumentException e) {
					try {
						ret.put("msg", "IllegalArgumentException");
						e.printStackTrace();
					} catch (JSONException e1) {
					}
				} catch(InvocationTargetException e) {
					try {
						ret.put("msg", "InvocationTargetException");
						e.printStackTrace();
					} catch (JSONException e1) {
					}
		        } catch(Throwable e) {
		        	try {
						ret.put("msg", "Throwable " + e.toString());
						e.printStackTrace();
					} catch (JSONException e1) {
					}
		        }
				// The result travels as its string form inside a one-element array, so a method
				// returning 5 yields an array holding the text of {"isSuc":true,"ret":5}: two
				// levels of JSON.
				JSONArray arr = new JSONArray();
				String rmsg = ret.toString();
				arr.put(rmsg);
				Log.d(Tag, rmsg);
				CocosHelper.runOnGameThread(new Runnable() {
					public void run() {
						JsbBridge.sendToScript("native_call_return", arr.toString());
					}
				});

			}
		});
	}
	public static int getStackSize() {
		return ObjStack.size();
	}
	public static void popStack() {
		// Throws EmptyStackException when the stack is empty.
		ObjStack.pop();
	}
	public static void clearStack() {
		ObjStack.clear();
	}
	/**
	 * Reads a field, private ones included through setAccessible. valueIndex picks the receiver:
	 * 100 means none, for a static field; 0 and up count from the bottom; negatives count from the
	 * top, so with three entries -1 reads get(2). With push set, the value becomes the new top.
	 */
	public static Object onGetAnyVal(String classname, String fieldName, int valueIndex, boolean push) throws Throwable {
		classname = classname.replace("/", ".");
		Class<?> clz = Class.forName(classname);
		Field f = clz.getDeclaredField(fieldName);
		f.setAccessible(true);
		Object obj = null;
		if(valueIndex != 100) {
			if(valueIndex >= 0) {
				obj = ObjStack.get(valueIndex);
			}
			else {
				obj = ObjStack.get(ObjStack.size() + valueIndex);
			}
		}
		Object objret = f.get(obj);
		if(push) {
			ObjStack.push(objret);
		}
		return objret;
	}
	/**
	 * Same receiver rules as onGetAnyVal; the string is stored as is.
	 */
	public static void onSetAnyValStr(String classname, String fieldName, String value, int valueIndex) throws Throwable {
		classname = classname.replace("/", ".");
		Class<?> clz = Class.forName(classname);
		Field f = clz.getDeclaredField(fieldName);
		f.setAccessible(true);
		Object obj = null;
		if(valueIndex != 100) {
			if(valueIndex >= 0) {
				obj = ObjStack.get(valueIndex);
			}
			else {
				obj = ObjStack.get(ObjStack.size() + valueIndex);
			}
		}
		f.set(obj, value);
	}
	/**
	 * The int is boxed before Field.set, which unboxes or widens it to suit the field's type.
	 */
	public static void onSetAnyValInt(String classname, String fieldName, int value, int valueIndex) throws Throwable {
		classname = classname.replace("/", ".");
		Class<?> clz = Class.forName(classname);
		Field f = clz.getDeclaredField(fieldName);
		f.setAccessible(true);
		Object obj = null;
		if(valueIndex != 100) {
			if(valueIndex >= 0) {
				obj = ObjStack.get(valueIndex);
			}
			else{
				obj = ObjStack.get(ObjStack.size() + valueIndex);
			}
		}
		f.set(obj, value);
	}
	public static void onSetAnyValBool(String classname, String fieldName, boolean value, int valueIndex) throws Throwable {
		classname = classname.replace("/", ".");
		Class<?> clz = Class.forName(classname);
		Field f = clz.getDeclaredField(fieldName);
		f.setAccessible(true);
		Object obj = null;
		if(valueIndex != 100) {
			if(valueIndex >= 0) {
				obj = ObjStack.get(valueIndex);
			}
			else{
				obj = ObjStack.get(ObjStack.size() + valueIndex);
			}
		}
		f.set(obj, value);
	}
	/**
	 * Here value is a second stack index with the same rules as valueIndex, so a field can receive
	 * an object produced by an earlier call; value 100 stores null.
	 */
	public static void onSetAnyValStack(String classname, String fieldName, int value, int valueIndex) throws Throwable {
		classname = classname.replace("/", ".");
		Class<?> clz = Class.forName(classname);
		Field f = clz.getDeclaredField(fieldName);
		f.setAccessible(true);
		Object obj = null;
		Object objval = null;
		if(valueIndex != 100) {
			if(valueIndex >= 0) {
				obj = ObjStack.get(valueIndex);
			}
			else{
				obj = ObjStack.get(ObjStack.size() + valueIndex);
			}
		}
		if(value != 100) {
			if(value >= 0) {
				objval = ObjStack.get(value);
			}
			else{
				objval = ObjStack.get(ObjStack.size() + value);
			}
		}
		f.set(obj, objval);
	}
	/**
	 * Despite the name, calls an instance method when thisobjIndex selects a receiver, or a static
	 * one with 100. Unlike onAnyStaticMethod, every failure is thrown to the caller, and the
	 * method is picked by name and count before any argument is resolved.
	 */
	public static Object onAnyStaticMethodEx(String classname, String methodName, String jsonParam, int thisobjIndex, boolean push) throws Throwable {
		JSONArray params = new JSONArray(jsonParam);
		classname = classname.replace("/", ".");
		Class<?> clz = Class.forName(classname);
		int paramCount = params.length();
		Method method = null;
		for( Method m : clz.getDeclaredMethods() ){
	        if( m.getName().equals(methodName)) {
	        	Class<?>[] paramTypes = m.getParameterTypes();
	        	if(paramTypes.length == paramCount) {
	        		method = m;
	        		break;
	        	}
	        }
	    }
		// 参数中 "stack_idx_N" 形式的字符串替换为对象栈中第 N 个对象
		Stack<Object> paramStack = new Stack<Object>();
		for(int i = 0; i < paramCount; ++i) {
			if(params.get(i) instanceof String) {
				String str = params.getString(i);
				String str_stack_idx = "stack_idx_";
				int stack_idx_index = str.indexOf(str_stack_idx);
				if(stack_idx_index >= 0) {
					// Everything after the marker must be a non-negative index from the bottom:
					// "stack_idx_2" passes ObjStack.get(2), and a non-number throws
					// NumberFormatException. Text before the marker is ignored.
					String idxStr = str.substring(stack_idx_index + str_stack_idx.length());
					int idx = Integer.parseInt(idxStr);
					paramStack.push(ObjStack.get(idx));
				}
				else {
					paramStack.push(params.get(i));
				}
			}
			else {
				paramStack.push(params.get(i));
			}
		}
		Object obj = null;
		// Stack entries are resolved before the missing-method check, so a bad index throws ahead
		// of NoSuchMethodException.
		if(thisobjIndex != 100) {
			if(thisobjIndex >= 0) {
				obj = ObjStack.get(thisobjIndex);
			}
			else {
				obj = ObjStack.get(ObjStack.size() + thisobjIndex);
			}
		}
		Object retobj = null;
		if(method != null) {
			switch(paramCount) {
			case 0:
				retobj = method.invoke(obj, new Object[] {});
				break;
			case 1:
				retobj = method.invoke(obj, paramStack.get(0));
				break;
			case 2:
				retobj = method.invoke(obj, paramStack.get(0), paramStack.get(1));
				break;
			case 3:
				retobj = method.invoke(obj, paramStack.get(0), paramStack.get(1), paramStack.get(2));
				break;
			case 4:
				retobj = method.invoke(obj, paramStack.get(0), paramStack.get(1), paramStack.get(2), paramStack.get(3));
				break;
			case 5:
				retobj = method.invoke(obj, paramStack.get(0), paramStack.get(1), paramStack.get(2), paramStack.get(3), paramStack.get(4));
				break;
			case 6:
				retobj = method.invoke(obj, paramStack.get(0), paramStack.get(1), paramStack.get(2), paramStack.get(3), paramStack.get(4), paramStack.get(5));
				break;
			case 7:
				retobj = method.invoke(obj, paramStack.get(0), paramStack.get(1), paramStack.get(2), paramStack.get(3), paramStack.get(4), paramStack.get(5), paramStack.get(6));
				break;
			case 8:
				retobj = method.invoke(obj, paramStack.get(0), paramStack.get(1), paramStack.get(2), paramStack.get(3), paramStack.get(4), paramStack.get(5), paramStack.get(6), paramStack.get(7));
				break;
			case 9:
				retobj = method.invoke(obj, paramStack.get(0), paramStack.get(1), paramStack.get(2), paramStack.get(3), paramStack.get(4), paramStack.get(5), paramStack.get(6), paramStack.get(7), paramStack.get(8));
				break;
			case 10:
				retobj = method.invoke(obj, paramStack.get(0), paramStack.get(1), paramStack.get(2), paramStack.get(3), paramStack.get(4), paramStack.get(5), paramStack.get(6), paramStack.get(7), paramStack.get(8), paramStack.get(9));
				break;
			default:
				throw new IllegalArgumentException("param is too length.");
			}
			// The result is pushed even when null, as for void methods, so later indexes still
			// line up.
			if(push) {
				ObjStack.push(retobj);
			}
		}
		else {
			throw new NoSuchMethodException(methodName);
		}
		return retobj;
	}
}
