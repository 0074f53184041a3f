package cn.norravex.album.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import cn.norravex.album.Album
import cn.norravex.album.util.withLocale

open class BaseActivity: AppCompatActivity() {

    /**
     * Every album screen resolves its resources in Album.getLocale() instead of the device locale.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base.withLocale(Album.getLocale()))
    }
}
