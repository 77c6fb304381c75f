/*
 * Keeps the full generic type List<? extends Theme> available to Gson at runtime.
 */
package app.support;

import com.ixnerix.liantu.bean.Theme;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class ThemeListType extends TypeToken<List<? extends Theme>> {
}
