/*
 * Stateless helpers that resolve drawables and colors against a context's own resources and theme,
 * and read the default locale. Only getDrawable carries @JvmStatic, so Java callers reach the
 * other members through the object instance.
 */
package cn.dravanor.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.LocaleList

import androidx.core.content.res.ResourcesCompat

import java.util.Locale

/**
 * Resource access helper resolving against the context's resources and theme
 */
object ResourceHelper {
    
    /**
     * Get drawable with context-aware resources and theme
     */
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? {
        // Passing the context's theme lets theme attributes referenced inside the resource
        // resolve, so a themed context can give a different result than the application resources.
        return ResourcesCompat.getDrawable(getResources(context), resId, getTheme(context))
    }
    
    /**
     * Get color with context-aware resources and theme
     */
    fun getColor(context: Context, resId: Int): Int {
        return ResourcesCompat.getColor(getResources(context), resId, getTheme(context))
    }
    
    /**
     * Get the default locale, using LocaleList on API 24+
     */
    fun getLocale(): Locale {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }
    }
    
    /**
     * Get resources from context
     */
    fun getResources(context: Context): android.content.res.Resources {
        return context.resources
    }
    
    /**
     * Get theme from context
     */
    fun getTheme(context: Context): android.content.res.Resources.Theme {
        return context.theme
    }
}
