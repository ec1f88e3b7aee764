/*
 * Hosts the app's settings as a tree of preference screens that share one container in this
 * activity. The header screen is added first. Tapping a preference that names a fragment class
 * goes through onPreferenceStartFragment, which swaps the container, pushes the change onto the
 * back stack and shows that preference's title. A back-stack listener and the saved-state bundle
 * keep the title in step when the user returns to the header or the activity is recreated. The
 * database and developer screens ask for confirmation, then delete markers through MapRepository
 * on a background thread and report back on the UI thread. The info screen opens the consent form,
 * the store page, the licenses, the system app details and an email.
 */
package com.garrozo.dinotoolsarkmap.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.adapter.old_db.oldDBHelper
import com.garrozo.dinotoolsarkmap.helper.csv.csvHelper
import com.garrozo.dinotoolsarkmap.helper.dialog.DialogBasic
import com.garrozo.dinotoolsarkmap.helper.extfun.location_dinos
import com.garrozo.dinotoolsarkmap.helper.extfun.location_online
import com.garrozo.dinotoolsarkmap.helper.extfun.showDialogLoading
import com.garrozo.dinotoolsarkmap.helper.install.InstallDatabase
import com.garrozo.lilibrary.openGooglePlayURL
import com.garrozo.lilibrary.toastNotImplemented
import com.garrozo.lilihelperlib.helper.Cookies
import com.garrozo.lilihelperlib.helper.LHelper
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.email
import org.jetbrains.anko.uiThread

/**
 * Bundle key for the current title, so a recreated activity shows the open child screen's title
 * rather than the default.
 */
private const val TITLE_TAG = "settingsActivityTitle"

class SettingsActivity : AppCompatActivity(),
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        // On recreation the fragment manager restores the fragments and back stack itself, so the
        // header is added only on first creation; adding it again would stack a second header over
        // the restored screen.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, HeaderFragment())
                .commit()
        } else {
            title = savedInstanceState.getCharSequence(TITLE_TAG)
        }

        // onPreferenceStartFragment replaces the title with the child's, so once the stack empties
        // (for example, after backing out of the database screen to the header) the default title
        // has to be put back here.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                setTitle(R.string.title_activity_settings)
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

    }

    /**
     * Pairs with the read in onCreate; without it a rotation on a child screen would show the
     * default title.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putCharSequence(TITLE_TAG, title)
    }

    /**
     * When a child screen is on the back stack, the up arrow pops it synchronously and consumes
     * the event; only on the header does the default up behaviour run.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (supportFragmentManager.popBackStackImmediate()) {
            return true
        }
        return super.onSupportNavigateUp()
    }

    /**
     * The preference library calls this for a preference that names a fragment class; returning
     * true tells the library that the navigation was done here.
     */
    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat,
        pref: Preference
    ): Boolean {
        // Instantiate the new PreferenceFragment
        val extras = pref.extras
        // Builds the screen from the class name given in the XML through the fragment factory,
        // hands it the preference's extras as its arguments and sets the calling screen as its
        // target.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            pref.fragment!!
        ).apply {
            arguments = extras
            setTargetFragment(caller, 0)
        }
        // Replace the existing Fragment with the new Fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings, fragment)
            .addToBackStack(null)
            .commit()
        // The title follows the tapped preference, so opening "Database" from the header shows
        // that label until the back stack empties again.
        title = pref.title
        return true
    }


    /**
     * The root list; its entries open the other screens below through onPreferenceStartFragment.
     */
    class HeaderFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
        }
    }

    class DatabaseFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.database_preferences, rootKey)

            // Each key must exist in database_preferences, or the !! throws while the screen is
            // being built.
            val btnUpdate: Preference? = findPreference("pref_database_update")
            btnUpdate!!.setOnPreferenceClickListener {
                databaseUpdate()
                true
            }

            val btnCleanInstall: Preference? = findPreference("pref_database_cleaninstall")
            btnCleanInstall!!.setOnPreferenceClickListener {
                DialogBasic(activity!!).showDialogCleanInstallDatabase()
                true
            }

            val btnClean: Preference? = findPreference("pref_database_cleanonlinedb")
            btnClean!!.setOnPreferenceClickListener {
                cleanAppMarkers()
                true
            }

            val btnFromOldApp: Preference? =
                findPreference("pref_database_installfromoldversion")
            btnFromOldApp!!.setOnPreferenceClickListener {
                oldDBHelper(activity!!).install_oldDB()
                true
            }

            val btnDuplicate: Preference? =
                findPreference("pref_database_cleanduplicates")
            btnDuplicate!!.setOnPreferenceClickListener {
                activity!!.toastNotImplemented()
                true
            }
        }

        /**
         * Only asks for confirmation; the choice of map and the install itself are handed to
         * InstallDatabase.
         */
        private fun databaseUpdate() {
            requireActivity().alert {
                title = "UPDATE MARKERS"
                message = "Select a map and update the markers."

                positiveButton(android.R.string.yes) {
                    val database = InstallDatabase()
                    database.showDialogInstallMaps(activity!!)

                }
                negativeButton(android.R.string.no) { dialog ->
                    dialog.dismiss()
                }

            }.show()
        }

        /**
         * Asks for confirmation, then deletes markers without blocking the UI, with a loading
         * dialog shown while the delete runs.
         */
        private fun cleanAppMarkers() {
            requireActivity().alert {
                message = "Do you want to remove all default markers?"
                positiveButton(android.R.string.yes) {
                    // The repository is built from the Application, which outlives the fragment
                    // while the background delete is still running.
                    val mMarkerRepository = MapRepository(activity!!.application)
                    // The toast uses the application, as the screen may be gone when the delete ends.
                    val appContext = activity!!.applicationContext
                    // Shown before the background work starts and cancelled only in the uiThread
                    // block, after the delete returns.
                    val dialog = activity!!.showDialogLoading("", "Deleting markers...")
                    // Remove the online and dino markers off the UI thread
                    doAsync {

                        // Only markers whose type is one of these two are deleted; markers of any
                        // other type stay in the database.
                        mMarkerRepository.deleteByMarkerType(
                            arrayOf(
                                location_online,
                                location_dinos
                            )
                        )
                        uiThread {
                            dialog.cancel()
                            Toast.makeText(appContext,
                                appContext.getString(R.string.toast_markersdeleted),Toast.LENGTH_SHORT
                            ).show()

                        }
                    }
                }
                negativeButton(android.R.string.no) { dialog ->
                    dialog.dismiss()
                }
            }.show()
        }
    }


    /**
     * A purely declarative screen; all of its entries come from the XML resource.
     */
    class LinksFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.links_preferences, rootKey)

        }
    }

    class DeveloperFragment : PreferenceFragmentCompat() {


        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.developer_preferences, rootKey)

            // As in the database screen, every key must be present in developer_preferences, or
            // the !! throws while the screen is being built.
            val btnMap: Preference? = findPreference("pref_developer_install_maps")
            btnMap!!.setOnPreferenceClickListener {
                DialogBasic(activity!!).showDialogPrefDeveloperMaps()
                true
            }

            val btnDinos: Preference? = findPreference("pref_developer_install_dinos")
            btnDinos!!.setOnPreferenceClickListener {
                val helper = csvHelper(activity!!)
                helper.installDatabaseDinosMarkers()
                true
            }

            val btnFixed: Preference? = findPreference("pref_developer_iconfix")
            btnFixed!!.setOnPreferenceClickListener {
                true
            }

            val btnExport: Preference? = findPreference("pref_developer_export_maps")
            btnExport!!.setOnPreferenceClickListener {
                val export = csvHelper(activity!!)
                // Relies on the fragment's view existing, which holds while its preferences can be
                // clicked.
                export.getPermissionExportToExcel(view!!)
                true
            }

            val btnDeleteAll: Preference? = findPreference("pref_developer_delete_all")
            btnDeleteAll!!.setOnPreferenceClickListener {
                developerDeleteAllMarkers()
                true
            }
        }


        /**
         * Unlike cleanAppMarkers, this empties the whole marker table with no filter on type and
         * shows no loading dialog, only a toast once the delete finishes.
         */
        private fun developerDeleteAllMarkers() {
            requireActivity().alert {
                title = "DELETE MARKERS"
                message = "Delete all database markers"
                positiveButton(android.R.string.yes) {
                    val mMarkerRepository = MapRepository(activity!!.application)
                    // Application context for the same reason as in cleanAppMarkers: the toast may
                    // fire after the screen has closed.
                    val appContext = activity!!.applicationContext
                    doAsync {
                        mMarkerRepository.deleteAll()
                        uiThread {

                            Toast.makeText(
                                appContext,
                                "All markers has been deleted!", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                negativeButton(android.R.string.no) { dialog ->
                    dialog.dismiss()
                }

            }.show()
        }
    }


    class InfoFragment : PreferenceFragmentCompat() {

        /**
         * Assigned in onCreatePreferences; reading any of these before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var btnAdsConsent: Preference
        lateinit var btnRate: Preference
        lateinit var btnAbout: Preference
        lateinit var btnLicenses: Preference
        lateinit var btnContact: Preference

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.info_preferences, rootKey)

            btnAdsConsent = findPreference("pref_admob_consent")!!
            btnAdsConsent.setOnPreferenceClickListener {
                // Reopens the ad-consent form, passing the privacy policy URL resource.
                Cookies(activity!!)
                    .settingsRequestConsent(R.string.consent_privacy_url)
                true
            }

            btnRate = findPreference("key_info_rate")!!
            btnRate.setOnPreferenceClickListener {
                activity!!.openGooglePlayURL()
                true
            }

            btnLicenses = findPreference("key_info_licenses")!!
            btnLicenses.setOnPreferenceClickListener {
                loadLicenses()
                true
            }

            btnAbout = findPreference("key_info_about")!!
            btnAbout.setOnPreferenceClickListener {

                openAndroidAppSettings()
                true
            }

            btnContact = findPreference("key_info_contact")!!
            btnContact.setOnPreferenceClickListener {
                val email: String = "contact@dinotools.example"
                val subject = "DINOTOOLSMAP-SUGGESTION"
                // Opens the user's email app with the address and subject filled in.
                email(email,subject)

                true
            }
        }

        /**
         * Opens the system "App info" page for this package; the package scheme with the package
         * name is the URI format that this settings action expects.
         */
        fun openAndroidAppSettings() {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context!!.packageName, null)
            startActivity(intent)
        }

        /**
         * The licenses text is loaded from assets each time the dialog opens, and the !! throws if
         * the load returns null.
         */
        fun loadLicenses() {
            requireActivity().alert {

                val licenses = LHelper(context!!).loadAssetString("txt/licenses.txt")
                title = "LICENSES"
                message = licenses!!

                negativeButton(android.R.string.no) { dialog ->
                    dialog.dismiss()
                }
            }.show()
        }
    }
}
