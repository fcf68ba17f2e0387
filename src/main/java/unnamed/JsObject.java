/*
 * Script object backed by a HashMap from property names to ScriptValue. Lookups, writes and key
 * iteration all go through that map, equality and hashing compare it, and copy duplicates it one
 * level deep. Conversions follow script rules: the number is NaN, the boolean is true and the type
 * tag is [object Object].
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JsObject implements ScriptValue, ReferenceValue {
	public final HashMap properties = new HashMap();

	@Override
	public ScriptValue callMethod (final String methodName, final ExecutionContext run_block, final ArrayList argvals) {
		// Only toString is answered locally, from this object's rendering; every other name goes
		// to ComponentFactory.invokeObjectMethod, wrapped as a ScriptString.
		if ("toString".equals(methodName)) {
			return new ScriptString(this.toString());
		}
		return ComponentFactory.invokeObjectMethod(this, new ScriptString(methodName), run_block, argvals);
	}

	@Override
	public final boolean equals (final Object other) {
		if (this != other) {
			if (other instanceof JsObject) {
				final JsObject aux = (JsObject) other;
				return this.properties.equals(aux.properties);
			}
			return false;
		}
		return true;
	}

	@Override
	public final String getTypeTag () {
		return "[object Object]";
	}

	@Override
	public final ScriptValue getProperty (final String name) {
		// Missing names yield ScriptValue.UNDEFINED instead of null.
		return this.properties.containsKey(name) ? (ScriptValue) this.properties.get(name) : ScriptValue.UNDEFINED;
	}

	@Override
	public final boolean hasProperty (final String propertyName) {
		return this.properties.containsKey(propertyName);
	}

	@Override
	public final int hashCode () {
		return this.properties.hashCode();
	}

	@Override
	public final Iterator keyIterator () {
		final Iterator keys = this.properties.keySet().iterator();
		return new KeyIterator(keys);
	}

	@Override
	public final void setProperty (final String name, final ScriptValue value) {
		// Null deletes the property, so afterwards hasProperty is false and getProperty gives
		// UNDEFINED.
		if (value == null) {
			this.properties.remove(name);
		} else {
			this.properties.put(name, value);
		}
	}

	@Override
	public final ScriptValue copy () {
		// Keys are reused as they are, but the new object has its own map, so later setProperty
		// calls on either object leave the other unchanged.
		JsObject copy = new JsObject();

		final Set entrySet = this.properties.entrySet();
		final Iterator iterator = entrySet.iterator();

		while (iterator.hasNext()) {
			final Map.Entry entry = (Map.Entry) iterator.next();

			// Reference values are shared, everything else is copied.
			if (entry.getValue() instanceof ReferenceValue) {
				copy.properties.put(entry.getKey(), (ScriptValue) entry.getValue());
			} else {
				copy.properties.put(entry.getKey(), ((ScriptValue) entry.getValue()).copy());
			}
		}

		return copy;
	}

	@Override
	public final Double toNumber () {
		return Double.NaN;
	}

	@Override
	public final Boolean toBoolean() {
		return Boolean.TRUE;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{");

		if (!this.properties.isEmpty()) {
			final Iterator keys = this.properties.keySet().iterator();

			while (keys.hasNext()) {
				final String current = (String) keys.next();
				builder.append(String.format("%s: %s,", current, this.properties.get(current)));
			}
			// Removes the comma after the last entry, so keys a and b give {a: x,b: y} in HashMap
			// order; an empty map skips this step and gives {}.
			builder.deleteCharAt(builder.lastIndexOf(","));
		}

		builder.append("}");

		return builder.toString();
	}
}
