/*
 * Checks under Robolectric that, once Foundation and then LogFacade are initialised on the test
 * application, LogFacade writes an error line to its log file but leaves out a verbose line below
 * the configured level. flush is called before the files are read, and getLogFiles(1) must then
 * give exactly one file.
 */
package tv.danmaku.android.log

import android.app.Application
import com.bilibili.lib.foundation.Foundation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogFacadeTest {

    @Test
    fun linesAtTheConfiguredLevelReachTheLogFileAfterFlush() {
        val app: Application = RuntimeEnvironment.getApplication()
        Foundation.init(app, app.getSharedPreferences("foundation", 0), Foundation.Configuration())
        LogFacade.init(app)

        LogFacade.e("Upload", "request failed")
        LogFacade.verbose_i("Upload", "below the level")
        LogFacade.flush()

        val files = LogFacade.getLogFiles(1)!!
        assertEquals(1, files.size)
        val text = files[0].readText()
        assertTrue(text, text.contains("E/Upload: request failed"))
        assertTrue(text, !text.contains("below the level"))
    }
}
