/*
 * Builds the map screen's marker dialogs: creating a marker at the last tapped map position,
 * viewing a stored marker, confirming its deletion, and choosing which icon groups or which single
 * dino the map shows. Reads and writes go through the view model or a MapRepository inside Anko's
 * doAsync, and each dialog is then built and shown in a uiThread block or from a UI callback. The
 * tileHelper in tHelp is shared state: deletion removes the marker view from its tile, and both
 * filter dialogs clear its adapter before passing a new icon set to the view model. While tHelp is
 * null those steps are skipped through safe calls, and dialogCreateMarker works from its own
 * tileHelper argument, which shadows the field.
 */
package com.garrozo.dinotoolsarkmap.helper.dialog

import android.app.Activity
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.adapter.dinos.DinosAdapter
import com.garrozo.dinotoolsarkmap.adapter.dinos.RecyclerDinosListener
import com.garrozo.dinotoolsarkmap.adapter.icons.IconAdapter
import com.garrozo.dinotoolsarkmap.adapter.icons.IconEntity
import com.garrozo.dinotoolsarkmap.adapter.icons.RecyclerIconListener
import com.garrozo.dinotoolsarkmap.adapter.maps.MapEntity
import com.garrozo.dinotoolsarkmap.adapter.maps.MapListViewModel
import com.garrozo.dinotoolsarkmap.adapter.maps.MapRepository
import com.garrozo.dinotoolsarkmap.helper.extfun.addUrlFormat
import com.garrozo.dinotoolsarkmap.helper.extfun.location_user
import com.garrozo.dinotoolsarkmap.helper.extfun.setInvisible
import com.garrozo.dinotoolsarkmap.helper.extfun.setUrlListener
import com.garrozo.dinotoolsarkmap.helper.extfun.showDialogLoading
import com.garrozo.dinotoolsarkmap.helper.extfun.toNameIcon
import com.garrozo.dinotoolsarkmap.helper.extfun.toRefIcon
import com.garrozo.dinotoolsarkmap.helper.tileview.Icons
import com.garrozo.dinotoolsarkmap.helper.tileview.MapDefinition
import com.garrozo.dinotoolsarkmap.helper.tileview.mPosition
import com.garrozo.dinotoolsarkmap.helper.tileview.pixelPositions
import com.garrozo.dinotoolsarkmap.helper.tileview.tileHelper
import com.garrozo.lilibrary.text
import com.garrozo.lilibrary.toStringDec
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * The activity supplies the dark dialog theme, the layout inflater and the application for
 * repositories, while mapDef.mapName keys both the coordinate conversion and every repository
 * query.
 */
class DialogHelperLive(var activity: Activity,
                       var viewModel: MapListViewModel,
                       var mapDef: MapDefinition) {

    /**
     * Set from outside this class; every use goes through a safe call, so a null helper only skips
     * removing marker views or clearing the adapter.
     */
    var tHelp: tileHelper? = null

    // Marker creation dialog
    fun dialogCreateMarker(tHelp: tileHelper) {
        // Captured and overwritten by the spinner listener, so the marker is saved with whichever
        // icon the spinner last reported, or this default if it never reported one.
        var selectedIcon = "HOME"

        val mIcons = Icons().icons
        // Clicks on the adapter's rows do nothing here; the chosen icon comes only from the
        // spinner's selection listener.
        val listener = object : RecyclerIconListener {
            override fun onClick(icon: IconEntity, position: Int) {}
        }

        val adapter = IconAdapter(activity, mIcons, listener)
        val builder: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(activity,R.style.DialogDark001))
        val inflater = activity.layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_marker_create, null)

        val etPosLonX = dialogLayout.findViewById<EditText>(R.id.dialogEtLon)
        val etPosLatY = dialogLayout.findViewById<EditText>(R.id.dialogEtLat)
        val etPosLonX_D = dialogLayout.findViewById<EditText>(R.id.dialogEtLonDouble)
        val etPosLatY_D = dialogLayout.findViewById<EditText>(R.id.dialogEtLatDouble)
        val etName = dialogLayout.findViewById<EditText>(R.id.dialogEtMakerName)
        val etInfo = dialogLayout.findViewById<EditText>(R.id.dialogEtMarkerInfo)
        val etUrl = dialogLayout.findViewById<EditText>(R.id.dialogEtMarkerUrl)
        val spinnerIcons = dialogLayout.findViewById<Spinner>(R.id.dialogSpIcons)

        // The raw fields hold the pixel coordinates of the last tap, while the decimal fields hold
        // the same point converted by mPosition for this map and formatted with two decimals.
        etPosLatY.setText(tHelp.lastYLat.toString())
        etPosLonX.setText(tHelp.lastXLon.toString())
        val positions = mPosition().posToDouble(mapDef.mapName,
                pixelPositions(tHelp.lastXLon, tHelp.lastYLat))
        etPosLonX_D.setText(positions.lonX.toStringDec(positions.lonX, 2))
        etPosLatY_D.setText(positions.latY.toStringDec(positions.latY, 2))

        spinnerIcons.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Log.i("ITEM", mIcons[position].markerName)
                // The position indexes mIcons directly because the same list backs the spinner's
                // adapter.
                selectedIcon = mIcons[position].markerName
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }

        spinnerIcons.adapter = adapter

        builder.setTitle("CREATE A MARKER")
        // On CREATE the typed decimal fields are joined into mark_info1 as "lon/lat", for example
        // "45.20/60.10", which dialogViewMarker later splits to show the coordinates without
        // converting again.
        builder.setView(dialogLayout)
                .setPositiveButton("CREATE") { di, i ->
                    addMarkerToDatabase(MapEntity(
                            mapDef.mapName,
                            location_user,
                            "",
                            etName.text(),
                            etInfo.text(),
                            // A raw field that is not a number keeps the tapped pixel.
                            etPosLonX.text().toFloatOrNull() ?: tHelp.lastXLon,
                            etPosLatY.text().toFloatOrNull() ?: tHelp.lastYLat,
                            selectedIcon,
                            etUrl.text().addUrlFormat(),
                            "${etPosLonX_D.text()}/${etPosLatY_D.text()}"
                            ))
                    di.dismiss()
                }.setNegativeButton("CANCEL") {di,_ ->
                    di.dismiss()
                }
        builder.create().show()
    }

    fun addMarkerToDatabase(markerEntity: MapEntity) {
        // Fire-and-forget insert on a background thread; no result or error reaches this dialog.
        doAsync {viewModel.insertMap(markerEntity) }
    }

    // Marker view dialog
    fun loadDialogViewMarker(id: Long, markerView: View) {
        // The lookup runs off the UI thread, and a null result for an unknown id means no dialog
        // is shown.
        doAsync {
            val markerEntity = viewModel.getItemByID(id)
            uiThread {
                markerEntity?.let {dialogViewMarker(it, markerView)}
            }
        }
    }

    fun dialogViewMarker(markerEntity: MapEntity, markerView: View){

        val builder = AlertDialog.Builder(ContextThemeWrapper(activity,R.style.DialogDark001))
        val inflater = activity.layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_marker_view, null)

        val tvPosLonX = dialogLayout.findViewById<TextView>(R.id.dialogTvLonX_d)
        val tvPosLatY = dialogLayout.findViewById<TextView>(R.id.dialogTvLatY_d)
        val tvMarkerName = dialogLayout.findViewById<TextView>(R.id.dialogTvMarkerName)
        val tvMarkerInfo = dialogLayout.findViewById<TextView>(R.id.dialogTvMarkerInfo)
        val tvMarkerUrl = dialogLayout.findViewById<TextView>(R.id.dialogTvMarkerUrl)
        val ivMarkerIcon = dialogLayout.findViewById<ImageView>(R.id.dialogIvMarkerIcon)
        val tvMarkerIconName = dialogLayout.findViewById<TextView>(R.id.dialogTvMarkerIconName)

        // Only a value that splits into exactly two parts is shown as stored; "45.20/60.10" yields
        // 45.20 and 60.10, while "45.2" with no slash falls back to converting the stored pixel
        // position.
        if (markerEntity.mark_info1.split("/").size == 2) {
            tvPosLonX.text = markerEntity.mark_info1.split("/")[0]
            tvPosLatY.text = markerEntity.mark_info1.split("/")[1]
        } else {
            val positions = mPosition().posToDouble(mapDef.mapName,
                    pixelPositions(markerEntity.mark_lon, markerEntity.mark_lat))
            tvPosLonX.text = positions.lonX.toStringDec(positions.lonX, 2)
            tvPosLatY.text = positions.latY.toStringDec(positions.latY, 2)
        }
        tvMarkerName.text = markerEntity.mark_name
        tvMarkerInfo.text = markerEntity.mark_info
        tvMarkerUrl.text = markerEntity.mark_url
        ivMarkerIcon.setImageResource(Icons().getIconDrawable(markerEntity.mark_icon))
        tvMarkerIconName.text = markerEntity.mark_icon

        tvMarkerInfo.setInvisible()
        tvMarkerUrl.setInvisible()
        tvMarkerUrl.setUrlListener()

        //Set Icon Title
        if (markerEntity.mark_icon.contains("http")) {
            builder.setTitle("DINO LOCATION")
            builder.setIcon(R.drawable.icon_mark_dino_icon)
        } else {
            builder.setTitle(Icons().getIcon(markerEntity.mark_icon).iconName)
            builder.setIcon(Icons().getIconDrawable(markerEntity.mark_icon))
        }
        builder.setView(dialogLayout)
                .setNeutralButton("DELETE") { di,_ ->
                    showDialogDeleteByID(markerEntity, markerView)
                    di.dismiss()
                }
                .setNegativeButton("CLOSE") { di,_ -> di.dismiss() }
        builder.create().show()
    }

    fun showDialogDeleteByID(markerEntity: MapEntity, markerView: View) {
        activity.alert {
            title = "DELETE MARKER"
            message = "Do you want delete the marker: ${markerEntity.mark_name}"
            // The drawable lookup can return null, in which case the confirmation simply has no
            // icon.
            activity.getDrawable(Icons().getIconDrawable(markerEntity.mark_icon))?.let { icon = it }
            positiveButton(android.R.string.yes) {
                doAsync {
                    // The database row is deleted first, and the marker view is removed from the
                    // tile only afterwards on the UI thread.
                    viewModel.deleteById(markerEntity.id)
                    uiThread {
                        tHelp?.tile?.removeMarker(markerView)
                    }
                }
            }
            negativeButton(android.R.string.cancel) { it.dismiss()}
        }.show()
    }

    fun showDialogMarkersToShow() {
        val loadDialog = activity.showDialogLoading("", "Loading markers list...", false)
        loadDialog.show()
        doAsync {
            // Starts empty because the list is shown with no items checked; it is filled and
            // drained only by the check callbacks below.
            val selectedIcons = ArrayList<String>()
            val mRepository = MapRepository(activity.application)
            val mList = mRepository.getMarkers(mapDef.mapName)
            val iconAll = ArrayList<String>()
            // Reduces the markers to distinct icon names in first-seen order, so each name appears
            // once in the checklist.
            for (m in mList) {
                val name = m.mark_icon.toNameIcon()
                if (!iconAll.contains(name)) iconAll.add(name)
            }
            val listIcons = iconAll.toTypedArray()
            uiThread {
                loadDialog.dismiss()
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("MARKERS TO SHOW")
                        .setMultiChoiceItems(listIcons, null
                        ) { _, which, isChecked ->

                            if (isChecked) {
                                Log.i("showDialogMarkersToShow", "Add: ${listIcons[which]}")
                                selectedIcons.add(listIcons[which])
                            } else if (selectedIcons.contains(listIcons[which])) {
                                Log.i("showDialogMarkersToShow", "Remove: ${listIcons[which]}")
                                selectedIcons.remove(listIcons[which])
                            }
                        }
                        .setPositiveButton(android.R.string.ok) { di, _ ->

                            var sIcons = ""
                            // Joins the reference form of each checked name with "/", so checking
                            // A then B gives "refA/refB", which is split straight back into an
                            // array; with nothing checked the split yields a single empty string.
                            selectedIcons.forEach { ic ->
                                if (ic.isNotEmpty()) {
                                    val refic = ic.toRefIcon()
                                    sIcons =
                                        if (sIcons.isNotEmpty()) "$sIcons/$refic" else refic
                                }
                            }
                            // Existing markers are cleared before the view model is asked to show
                            // the new set, so only the chosen groups remain.
                            tHelp?.adapter?.removeAll()
                            viewModel.show(sIcons.split("/").toTypedArray())

                            di.dismiss()
                        }
                        .setNegativeButton(android.R.string.cancel) { di, _ ->
                            di.dismiss()
                        }
                builder.create().show()
            }
        }
    }

    fun showDialogDinosToShow() {
        val loadDialog = activity.showDialogLoading("", "Loading the dino list...", false)
        loadDialog.show()

        // A local lazy delegate, so the layout manager is created only when the recycler is set up
        // on the UI thread.
        val layoutManager: LinearLayoutManager by lazy {
            LinearLayoutManager(activity.applicationContext)
        }

        val repository = MapRepository(activity.application)
        doAsync {
            val mList = repository.getDinos(mapDef.mapName)
            uiThread {
                // An empty dino list shows a toast and no selector; either way the loading dialog
                // is dismissed.
                if (mList.size == 0) {
                    Toast.makeText(activity, "The dino database is empty!", Toast.LENGTH_SHORT).show()
                    loadDialog.dismiss()
                } else {
                    loadDialog.dismiss()
                    val builder: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(activity,R.style.DialogDark001))
                    val inflater = activity.layoutInflater
                    val dialogLayout = inflater.inflate(R.layout.dialog_dino_selector, null)

                    val dialogRecycler: RecyclerView = dialogLayout.findViewById(R.id.dialogRecyclerView)
                    dialogRecycler.setHasFixedSize(true)
                    dialogRecycler.itemAnimator = DefaultItemAnimator()
                    dialogRecycler.layoutManager = layoutManager

                    // Stays null until builder.show() returns; the row callbacks dismiss through
                    // it, and rows cannot be tapped before the dialog is visible.
                    var show: AlertDialog? = null
                    if (mList.size > 1) {
                        Log.i("DINOS","added: ${mList[1].mark_name} - ${mList[0].mark_name}")
                    }

                    val mDinos = DinosAdapter(mList, object : RecyclerDinosListener {
                        override fun onClick(map: MapEntity, position: Int) {
                            tHelp?.adapter?.removeAll()
                            // Shows only the tapped dino's icon value after clearing the current
                            // markers.
                            viewModel.show(arrayOf(map.mark_icon))
                            show?.dismiss()
                        }
                        override fun onClickUrl(map: MapEntity, position: Int) {
                            // Opens the dino's stored URL in a browser and closes the selector.
                            activity.browse(map.mark_url)
                            show?.dismiss()
                        }
                    })

                    dialogRecycler.adapter = mDinos

                    builder.setView(dialogLayout)
                    show = builder.show()
                }
            }
        }
    }
}
