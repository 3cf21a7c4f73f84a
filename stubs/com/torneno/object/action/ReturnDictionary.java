// Stand-in for the host platform's ReturnDictionary: the dictionary a reaction answers with.
package com.torneno.object.action;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public final class ReturnDictionary {
  public static final String SUCCESS = "success";
  public static final String RESULT = "result";
  public static final String ERROR = "error";
  public static final String ERROR_CODE = "errorCode";
  private static final Type DICTIONARY = Type.getType(new QName("dictionary"));

  private ReturnDictionary() {}

  public static Value returnSuccess(Value result) {
    Map<String, Object> dictionary = new LinkedHashMap<>();
    dictionary.put(SUCCESS, true);
    dictionary.put(RESULT, result);
    return DICTIONARY.valueOf(dictionary);
  }

  public static Value returnError(String message) {
    return returnError(message, null);
  }

  public static Value returnError(String message, String code) {
    Map<String, Object> dictionary = new LinkedHashMap<>();
    dictionary.put(SUCCESS, false);
    dictionary.put(ERROR, message);
    if (code != null) {
      dictionary.put(ERROR_CODE, code);
    }
    return DICTIONARY.valueOf(dictionary);
  }
}
