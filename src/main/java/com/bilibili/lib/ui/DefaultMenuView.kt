/*
 * A menu action view that shows one icon in a SimpleDraweeView, given as a string that is either a
 * digits-only drawable resource id or an image URL. setIcon stores the string and paints it with
 * the theme's icon color, and tint repaints the stored string with another color. Both go through
 * internalSetIcon, which loads local resources directly and remote URLs as WebP thumbnails through
 * the drawee. A tinted vector drawable stands in when the resource is missing, or while a URL
 * loads or after it fails.
 */
package com.bilibili.lib.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ActionProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bilibili.api.utils.BfsThumbImageUriGetter
import com.bilibili.api.utils.ThumbImageUriGetter
import com.bilibili.lib.basecomponent.R
import com.bilibili.lib.ui.callback.IMenuView
import com.bilibili.magicasakura.utils.ThemeUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView

class DefaultMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IMenuView {
    /**
     * Drawee view from the inflated layout; it shows either a local drawable or a loaded URI.
     */
    private val mImageView: SimpleDraweeView

    /**
     * Last string passed to setIcon; while it is null, internalSetIcon returns at once, so tint
     * does nothing before setIcon.
     */
    private var mIcon: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.bili_app_layout_default_menu_view, this)
        mImageView = findViewById(R.id.icon)
    }

    private fun createWebpUrl(url: String): String {
        // Builds WebP thumbnail params for the URL and resolves them to the request URL through
        // the shared getter.
        val params = ThumbImageUriGetter.Params.createWebpParam(url, 0, 0, false)
        return BfsThumbImageUriGetter.getInstance().get(params)
    }

    private fun internalSetIcon(@ColorInt tintColor: Int) {
        val icon = mIcon ?: return
        val resources = context.resources
        // Built again on each call, so each tint color gets its own default drawable.
        val defaultDrawable =
            VectorDrawableCompat.create(resources, R.drawable.ic_vector_action_menu_default, null)!!
        tintIcon(defaultDrawable, tintColor)
        // A digits-only string is taken as a resource id; one too large for Int, such as
        // "99999999999", makes toIntOrNull return null and the default drawable is shown.
        if (TextUtils.isDigitsOnly(icon)) {
            var d = icon.toIntOrNull()?.let { ResourcesCompat.getDrawable(resources, it, null) }
            if (d != null) {
                tintIcon(d, tintColor)
            } else {
                d = defaultDrawable
            }
            mImageView.setImageDrawable(d)
        } else {
            // For URLs, the tint is a SRC_IN color filter, which keeps the image's alpha and
            // replaces its color; a fade of 0 shows the result at once.
            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources)
                .setActualImageColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN))
                .setFadeDuration(0)
                .setPlaceholderImage(defaultDrawable)
                .setFailureImage(defaultDrawable)
                .build()
            // A new hierarchy is set on each call so that a new tint color takes effect.
            mImageView.hierarchy = hierarchy
            mImageView.setImageURI(createWebpUrl(icon))
        }
    }

    private fun tintIcon(d: Drawable, tintColor: Int): Drawable {
        // mutate keeps the tint from reaching other drawables that share this drawable's constant
        // state.
        val wrapped = DrawableCompat.wrap(d.mutate())
        DrawableCompat.setTint(wrapped, tintColor)
        return wrapped
    }

    fun setIcon(icon: String?) {
        mIcon = icon
        internalSetIcon(ThemeUtils.getColorById(context, R.color.theme_color_primary_tr_icon))
    }

    override fun tint(@ColorInt tintColor: Int) {
        internalSetIcon(tintColor)
    }

    /**
     * Supplies a DefaultMenuView for a menu item, showing the icon captured when the provider was
     * built.
     */
    class Provider(context: Context, private val icon: String?) : ActionProvider(context) {

        override fun onCreateActionView(): View {
            val context = context
            val view = DefaultMenuView(context)
            view.setIcon(icon)
            return view
        }
    }
}
