/*
 * Gathers top-level Kotlin extension helpers for Android activities, contexts, views and strings:
 * toasts and snackbars, preference reads and writes through MySharedPrefs, activity launching with
 * Intent builders, date strings, HTML colour markup, storage folders, lenient number parsing,
 * decimal formatting, text colours, Glide image loading and a connectivity check. Most helpers are
 * independent one-call wrappers that share only a few top-level constants. The one chained path is
 * the offline ad banner: createOfflineLayout calls setAds, which builds the list from two string
 * arrays and starts loadCountDown; that draws the current entry with createOfflineLayoutAds and
 * re-arms a 30-second timer that moves the index on until the activity is destroyed.
 */
package com.garrozo.lilibrary

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.GET_ACTIVITIES
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.garrozo.lilihelperlib.R
import com.garrozo.lilihelperlib.extentesionfun.mylayoutParamsH
import com.garrozo.lilihelperlib.permission.DexPermission

import java.io.File
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.browse

/**
 * Evaluated once, when the file's facade class is first loaded, so every later read returns that
 * same instant; use getDate or datenow for the current time.
 */
val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

/**
 * Both toast overloads use applicationContext, so the toast is not bound to this activity's
 * window.
 */
fun Activity.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(
        applicationContext,
        message, duration
    ).show()
fun Activity.toast(resourceId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(
        applicationContext,
        resourceId,
        duration
    ).show()

/**
 * The default view is looked up as R.id.container in this activity; if that lookup or the caller
 * gives null, nothing is shown.
 */
fun Activity.snackBar(message: CharSequence, view: View? = findViewById(R.id.container), duration: Int = Snackbar.LENGTH_SHORT,
                  action: String? = null, actionEvt: (View) -> Unit = {},
) {

    view?.let {
        val snackbar = Snackbar.make(it, message, duration)

        // The action button is only added for a non-empty label, so actionEvt is never called
        // without one.
        if (!action.isNullOrEmpty()) {
            snackbar.setAction(action) {
                // Here `it` is the clicked action view passed by setAction, not the outer view.
                actionEvt(it)
            }
        }
        snackbar.show()
    }

}
fun Context.toastNotImplemented() = Toast.makeText(applicationContext, R.string.toast_notimplemented, Toast.LENGTH_SHORT).show()

fun Activity.title(title: String) {
    setTitle(title)
}

/**
 * Each getPrefs and savePrefs call builds a fresh MySharedPrefs over this activity and delegates
 * the read or write to it.
 */
fun Activity.getPrefs(key: String, defS: String = ""): String {
    return MySharedPrefs(this).getPref(key,defS)
}
fun Activity.getPrefs(key: String, defV: Boolean = false): Boolean {
    return MySharedPrefs(this).getPref(key,defV)
}

fun Activity.getPrefs(key: String, defI: Int = -1): Int {
    return MySharedPrefs(this).getPref(key,defI)
}

fun Activity.savePrefs(key: String, value: String)
{
    MySharedPrefs(this).setPref(key, value)
}
fun Activity.savePrefs(key: String, value: Boolean)
{
    MySharedPrefs(this).setPref(key, value)
}
fun Activity.savePrefs(key: String, value: Int)
{
    MySharedPrefs(this).setPref(key, value)
}

//ACTIVITYS
fun Activity.goToActivityResult(action: String, requestCode: Int, init: Intent.() -> Unit = {}) {
    val intent = Intent(action)
    intent.init()
    startActivityForResult(intent, requestCode)
}
inline fun <reified T : Activity> Activity.goToActivity(init: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    intent.init()
    startActivity(intent)
}
/**
 * The extra is put before init runs, so init can overwrite the same key.
 */
inline fun <reified T : Activity> Activity.goToActivityE(init: Intent.() -> Unit = {}, key: String, value: String) {
    val intent = Intent(this, T::class.java)
    intent.putExtra(key,value)
    intent.init()

    startActivity(intent)
}
inline fun <reified T : Activity> Activity.goToActivityE(init: Intent.() -> Unit = {}, key: String, value: String, key1: String, value1: String) {
    val intent = Intent(this, T::class.java)
    intent.putExtra(key,value)
    intent.putExtra(key1,value1)
    intent.init()
    startActivity(intent)
}

fun ViewGroup.inflate(layoutId: Int): View {
    // attachToRoot is false: the parent only supplies layout params, and the caller must add the
    // view itself.
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

/**
 * The receiver string is not read; the current time is formatted with the pattern day-month-year,
 * then hours and minutes.
 */
fun String.getDate(): String{
    return SimpleDateFormat("dd-MM-yyyy HH:mm").format(Date())
}
fun String.getDate(format:String): String{
    return SimpleDateFormat(format).format(Date())
}
fun getDate(): String{
    return SimpleDateFormat("dd-MM-yyyy HH:mm").format(Date())
}
fun getToday(): String{
    return SimpleDateFormat("dd-MM-yyyy").format(Date())
}
@get:JvmName("today")
val today: String get() = getToday()
fun datenow(format:String): String{
    return SimpleDateFormat(format).format(Date())
}

fun Context.getDate(format: String): String{
    return SimpleDateFormat(format).format(Date())
}



fun Context.getString(resourceId: Int): String{
        // A member function wins over an extension, so this calls Context's own getString.
        return getString(resourceId)
}

fun Context.string(resId: Int) = resources.getString(resId)

/**
 * The markup is built as <font color=#s>text</font>, so s is the hex colour without its leading
 * '#'; the Spanned is returned, not set on the TextView.
 */
fun TextView.setColorHTML(s:String, text: String): Spanned {
    return Html.fromHtml("<font color=#"+s+">"+text+"</font>")
}
fun textHTML(s:String, text: String):String {
    return "<font color=#"+s+">"+text+"</font>"
}

/**
 * A null input gives an empty SpannableString; on N and later the legacy mode is passed
 * explicitly, and older releases use the single-argument call.
 */
fun fromHtml(html: String?): Spanned {
    val result: Spanned
    if (html == null) {
        // return an empty spannable if the html is null
        result = SpannableString("")
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
        result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        result = Html.fromHtml(html)
    }
    return result
}

/*Para EditText*/
fun EditText.text(): String {
    return this.text.toString()
}
/*Get Permission*/
fun Context.getPermission(permission:String): Boolean {

    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
/*Confirmation Permission*/
fun Context.getExternalStorage(): Boolean {

    return  getPermission(permission_storage_write)
}
//Permission Snackbar
fun Activity.getPermissionSnackbar(rootView: View, permission:String, dTitle:String, dMsg:String, skMsg:String): Boolean {
    // True only if the permission is already granted; otherwise DexPermission is asked to show its
    // snackbar and false is returned at once, so callers must check again later.
    return if(getPermission(permission))
    {
        true
    } else {

        val dPermision = DexPermission(this)

        dPermision.setPermissionSnackbar(rootView,permission,dTitle,dMsg,skMsg)

        false

    }
}

//Storage
fun Context.StoragePictures(): File? {
    return getExternalFilesDir(Environment.DIRECTORY_PICTURES)
}
fun Context.StorageDCIM(): File? {
    return getExternalFilesDir(Environment.DIRECTORY_DCIM)
}
@Throws(IOException::class)
fun fileFolderPictures(folder: File, prefix: String, suffix:String): File {
    // createTempFile makes a new empty file whose name is prefix, a generated part and suffix; a
    // prefix shorter than three characters throws IllegalArgumentException.
    return  File.createTempFile(prefix, suffix, folder)
}
fun Context.StorageDownloads(): File? {
    return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
}
fun Context.StorageDocumments(): File? {
    return getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
}
fun Context.StoragePDocumments(): File {
    return File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
        ""
    )
}
fun storagePublic(enviroment: String):File {
    return File(
        Environment.getExternalStoragePublicDirectory(enviroment),
        ""
    )
}
fun cfile(folder: File, fname:String):File {
    return File(
        folder,
        fname
    )
}
/**
 * Returns null without write permission. Otherwise the path is envFolder + "/GARROZO/" +
 * folder. The mkdirs result is ignored, so the returned folder may not exist.
 */
fun Context.liliFolder(envFolder: File, folder: String): File? {
    if (getPermission(permission_storage_write)) {
        // A child path with a leading slash is still joined under envFolder by java.io.File,
        // giving envFolder/<lili_folder name>/folder.
        val liliFolder = File(
            envFolder, lili_folder + folder
        )
        if (!liliFolder.exists()) {
            liliFolder.mkdirs()
        }

        return liliFolder
    } else {
        return null
    }
}

/*CONVERTS*/
fun String.toInt_0(def: Int): Int {
    // Any parse failure yields def, for example "12a".toInt_0(0) and "".toInt_0(0) both return 0.
    return try {
        this.toInt()
    } catch (e: Exception){
        def
    }
}
fun String.toLong_0(def: Long): Long {
    return try {
        this.toLong()
    } catch (e: Exception){ def }
}
fun String.toDouble_0(def: Double): Double {
    return try {
        this.toDouble()
    } catch (e: Exception){
        def
    }
}

/*PARSE DOUBLE DECIMAL */

/*
*   RoundingMode.UP -> 0.65 -> 0.7
*   RoundingMode.DOWN -> 0.65 -> 0.6
*
* */
fun Double.toStringDec(def: Double, decimals: Int?, round: RoundingMode? = null): String{
    var df: DecimalFormat? = null
    // The pattern's '#' digits keep at most that many decimals and drop trailing zeros: with 2,
    // def 3.14159 gives "3.14" and 1.50 gives "1.5". The separator follows the default locale.
    when(decimals)
    {
        0 -> df = DecimalFormat("#")
        1 -> df = DecimalFormat("#.#")
        2 -> df = DecimalFormat("#.##")
        3 -> df = DecimalFormat("#.###")
        4 -> df = DecimalFormat("#.####")
    }
    // Without a mode DecimalFormat rounds HALF_EVEN, so with 0 decimals 2.5 formats as "2".
    if(round != null && df != null) {
        df.roundingMode = round
    }

    // The text comes from def; the receiver takes no part in the result.
    val sDec:String? = df?.format(def)
    return try {
        sDec.toString()
    } catch (e:  Exception){
        def.toString()
    }
}
/*
*   RoundingMode.UP -> 0.65 -> 0.7
*   RoundingMode.DOWN -> 0.65 -> 0.6
*
* */
fun Float.toStringDec(def: Float, decimals: Int?, round: RoundingMode? = null): String{
    var df: DecimalFormat? = null
    when(decimals)
    {
        0 -> df = DecimalFormat("#")
        1 -> df = DecimalFormat("#.#")
        2 -> df = DecimalFormat("#.##")
        3 -> df = DecimalFormat("#.###")
        4 -> df = DecimalFormat("#.####")
    }
    if(round != null && df != null) {
        df.roundingMode = round
    }

    // As with the Double version, the value formatted is def, with the same patterns and rounding.
    val sDec:String = df!!.format(def)
    return try {
        sDec.toString()
    } catch (e:  Exception){
        def.toString()
    }
}
fun Double.toStrD(): String{
    // Always two decimals, padded and in the default locale: 1.5 gives "1.50".
    return String.format("%.2f", this)
}

/*Color */
fun TextView.setCColor(i: Int){
    // i is a colour resource id; from API 23 ContextCompat resolves it with the context's theme,
    // and older releases use Resources.getColor.
    if(Build.VERSION.SDK_INT >= 23){
        this.setTextColor(ContextCompat.getColor(this.context, i))
    } else {
        this.setTextColor(this.resources.getColor(i))
    }
}
fun EditText.setCColor(i: Int){
    if(Build.VERSION.SDK_INT >= 23){
        this.setTextColor(ContextCompat.getColor(this.context, i))
    } else {
        this.setTextColor(this.resources.getColor(i))
    }
}

// Functions for get your google play store apps
fun Activity.openAppSettings() {
    val intent = Intent()
    intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
    // A package: URI naming this app makes the settings screen open this app's details page.
    val uri = Uri.fromParts("package", this.packageName, null)
    intent.data = uri
    startActivity(intent)
}
fun Activity.packageInfo(): PackageInfo {
    // GET_ACTIVITIES fills the activities field of the returned PackageInfo.
    return packageManager.getPackageInfo(this.packageName, GET_ACTIVITIES)
}
fun Activity.openGooglePlayURL() {
    // Opens the store page for this app's own package name through Anko's browse.
    browse("https://play.google.com/store/apps/details?id="+packageInfo().packageName)
}
fun Activity.openApp(packageName: String)
{
    // Null when the package is not installed or has no launchable entry; both cases show the same
    // toast.
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    if (intent != null) {
        startActivity(intent)
    } else {
        toast("This app is not installed in your device!")
    }
}

/*GLIDE*/
//Activity
fun Activity.setGlidePath(imgPath: String, iv: ImageView){
    // Loads only when a file exists at the path; otherwise the ImageView keeps what it already
    // shows.
    if (File(imgPath).exists()) {
        Glide.with(this).load(imgPath).into(iv)
    }
}
fun Activity.setGlidePath(imgFile: File, iv: ImageView){
    if (imgFile.exists()) {
        Glide.with(this).load(imgFile).into(iv)
    }
}
fun Activity.setGlidePath(bitmap: Bitmap?, iv: ImageView){
    if (bitmap != null) {
        Glide.with(this).load(bitmap).into(iv)
    }
}
//View
fun View.setGlidePath(imgPath: String, iv: ImageView)
{
    if(File(imgPath).exists()) {
        // Glide.with(View) ties the request to the lifecycle of whatever hosts this view.
        Glide.with(this).load(imgPath).into(iv)
    }
}
fun View.setGlideUrl(imgUrl: String, iv: ImageView)
{
    // A web address is no local file, so only an empty one is skipped.
    if(imgUrl.isNotEmpty()) {
        Glide.with(this).load(imgUrl).into(iv)
    }
}
fun View.setGlideDrawable(imgDrawable: Int?, iv: ImageView)
{
    if(imgDrawable != null) {
        Glide.with(this).load(imgDrawable).into(iv)
    }
}

fun Context.isConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetworkInfo
    // activeNetworkInfo is null when there is no default network, so both a network and a
    // connected state are required.
    return activeNetwork != null && activeNetwork.isConnected
}

/*Offline Layout*/
fun Activity.createOfflineLayout(layout: LinearLayout?)
{

    // A null layout skips the whole banner.
    layout?.setAds(this)
}
fun Activity.createOfflineLayoutAds(layout: LinearLayout?, list: ArrayList<adsType>, pos: Int){


    // Clearing first means each rotation shows exactly one TextView, and setOnClickListener below
    // replaces the previous entry's listener.
    layout!!.removeAllViews()

    val textV =  TextView(this)
    textV.text = list.get(pos).adTitle
    textV.textSize = 20f
    textV.gravity = Gravity.CENTER_VERTICAL
    textV.setCompoundDrawablesWithIntrinsicBounds(list.get(pos).icon, 0, 0, 0)
    textV.compoundDrawablePadding = 20
    textV.setBackgroundColor(ContextCompat.getColor(this, R.color.lib_black))
    textV.setTextColor(ContextCompat.getColor(this, R.color.lib_white))
    textV.setPadding(20,20,20,20)
    // mylayoutParamsH comes from the library's extension package; it is given 100f here.
    textV.layoutParams = this.mylayoutParamsH(100f)
    layout.addView(textV)

    layout.setOnClickListener{ view ->

        if(list.get(pos).adUrl == "rate"){
            openGooglePlayURL()
        } else if(list.get(pos).adUrl.contains("http")){
            browse(list.get(pos).adUrl)
        } else {
            browse(resources.getString(R.string.url_gplay) + list.get(pos).adUrl)
        }
    }

}

fun LinearLayout.setAds(a: Activity){


    // Rotation always starts at index 0 of a freshly built list.
    a.loadCountDown(this, a.adsList(),0)
}
// Shows the ad at pos and moves on to the next one every 30 seconds, wrapping around
private fun Activity.loadCountDown(layout: LinearLayout, list: ArrayList<adsType>, pos:Int){
    // mPos is captured by the timer object so onFinish can advance from the index this cycle drew.
    var mPos = pos
    createOfflineLayoutAds(layout, list, pos)


    // Each cycle runs one 30-second timer, and onFinish starts the next cycle, so the ads rotate
    // every 30 s. The chain ends once the activity is destroyed.
    object : CountDownTimer(30000, 30000) {

        override fun onFinish() {
            if (isDestroyed) return

            // With six entries, index 5 wraps to 0; other indices advance by one.
            if(mPos == list.size -1)
            {
                mPos = 0
            } else {
                mPos += 1
            }
            // The recursion happens inside the timer callback, so stack depth does not grow
            // between cycles.
            loadCountDown(layout, list, mPos)


        }

        override fun onTick(millisUntilFinished: Long) {}
    }.start()
}
private fun Activity.adsList(): ArrayList<adsType> {


    val list: ArrayList<adsType> = ArrayList()

    // Both arrays need at least six entries, or the indexing below throws
    // ArrayIndexOutOfBoundsException.
    val array = resources.getStringArray(R.array.ads_title)
    val arrayUrl = resources.getStringArray(R.array.ads_url)


    // Titles and URLs are paired by index, and each pair gets a fixed icon, so reordering an array
    // changes which icon goes with which entry.
    list.add(adsType(array[0],arrayUrl[0], R.drawable.icon_star_yellow))
    list.add(adsType(array[1],arrayUrl[1], R.drawable.icon_invphoto))
    list.add(adsType(array[2],arrayUrl[2], R.drawable.icon_invphotoplus))
    list.add(adsType(array[3],arrayUrl[3], R.drawable.icon_listore))
    list.add(adsType(array[4],arrayUrl[4], R.drawable.icon_multlyword))
    list.add(adsType(array[5],arrayUrl[5], R.drawable.icon_follow_face))

return list

}

/**
 * Checked by getExternalStorage and liliFolder before touching storage.
 */
val permission_storage_write = WRITE_EXTERNAL_STORAGE
val lili_folder = "/GARROZO/"

val key_cookies = "aceptedCookies"
val key_id = "id"
val key_list = "list"
