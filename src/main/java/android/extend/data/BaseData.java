package android.extend.data;

import java.io.Serializable;

/**
 * Base of the server's data beans. It declares no fields: the beans hold their own (Gson rejects a
 * class whose superclass declares a field of the same JSON name).
 */
public class BaseData implements Serializable {
}
