// Stand-in for AppCompat, whose classes need R files that only Android's build tools make.
package androidx.appcompat.app

/**
 * Extends Activity directly, unlike AppCompat's, which extends FragmentActivity.
 */
open class AppCompatActivity : android.app.Activity()
