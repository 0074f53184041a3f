/*
 * Marker for fields or parameters that exists only in source and is absent from compiled classes.
 */
package tv.danmaku.bili.widget.dialog.style

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class CommonDialogContentStyle
