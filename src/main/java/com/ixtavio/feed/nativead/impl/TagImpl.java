/*
 * Converts between JSON text and immutable tags carrying an int type and a string value. A single
 * JSON object string becomes one tag, a JSON array string becomes a list of tags, and a list of
 * tags is written back to a JSONArray using the same two keys. Instances are built only through
 * the nested Builder.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagImpl extends Tag {
  private static final String TAG = "TagImpl";

  private static final String KEY_TYPE = "type";
  private static final String KEY_VALUE = "value";

  private final int type;

  private final String value;

  @Nullable
  public static TagImpl createFromJson(String jsonStr) {
    // Empty or null input gives null; malformed JSON is logged and also gives null.
    if (TextUtils.isEmpty(jsonStr)) {
      return null;
    } else {
      try {
        final JSONObject jsonObject = new JSONObject(jsonStr);
        // Missing keys do not fail: a missing or non-numeric type becomes 0 and a missing value
        // becomes an empty string.
        return new TagImpl.Builder().setType(jsonObject.optInt(KEY_TYPE))
            .setValue(jsonObject.optString(KEY_VALUE)).build();
      } catch (Exception e) {
        LogTool.w(TAG, "createFromJson", e);
        return null;
      }
    }
  }

  @Nullable
  public static List<TagImpl> jsonToTags(String jsonStr) {
    if (TextUtils.isEmpty(jsonStr)) {
      return null;
    } else {
      try {
        final List<TagImpl> result = new ArrayList<>();
        // Example: the text [{"type":2,"value":"x"}] yields one tag with type 2 and value "x".
        final JSONArray array = new JSONArray(jsonStr);
        for (int i = 0; i < array.length(); ++i) {
          // Each element is turned back into a string and parsed again by createFromJson; an
          // element that is not an object makes getJSONObject throw, so the whole call returns
          // null rather than a partial list.
          final TagImpl element = TagImpl.createFromJson(array.getJSONObject(i).toString());
          if (element != null) {
            result.add(element);
          }
        }
        return result;
      } catch (Exception e) {
        LogTool.w(TAG, "jsonToTags", e);
        return null;
      }
    }
  }

  public static JSONArray tagsToJSONArray(List<? extends Tag> tags) {
    if (tags == null) {
      return null;
    } else {
      final JSONArray array = new JSONArray();
      for (Tag t: tags) {
        // Other Tag subclasses are skipped, so the array can be shorter than the list; an empty
        // list gives an empty array.
        if (t instanceof TagImpl) {
          array.put(((TagImpl) t).toJSONObject());
        }
      }
      LogTool.d(TAG, "tagsToJSONArray: " + array.toString());
      return array;
    }
  }

  public JSONObject toJSONObject() {
    final JSONObject obj = new JSONObject();
    try {
      obj.put(KEY_TYPE, type);
      // A null value leaves the key out of the object, since Android's put removes the mapping for
      // null.
      obj.put(KEY_VALUE, value);
    } catch (Exception e) {
      LogTool.w(TAG, "toJson", e);
    }
    return obj;
  }

  private TagImpl(Builder builder) {
    type = builder.type;
    value = builder.value;
  }

  @Override
  public int getType() {
    return type;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "TagImpl{" + "type=" + type + ", value='" + value + '\'' + '}';
  }

  /**
   * Unset fields keep Java defaults, type 0 and value null.
   */
  public static final class Builder {
    private int type;
    private String value;

    public Builder() {
    }

    public TagImpl build() {
      return new TagImpl(this);
    }

    public Builder setType(int type) {
      this.type = type;
      return this;
    }

    public Builder setValue(String value) {
      this.value = value;
      return this;
    }
  }
}
