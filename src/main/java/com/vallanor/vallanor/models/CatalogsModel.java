/*
 * Builds image catalogs from the PNG files in the app's OBB folder. initValues must run before any
 * lookup: it clears every list, groups file names by prefix, sorts each group ignoring case, wraps
 * each name in a ResourceImage and then sets the ready flag. getCatalog maps a name prefix to one
 * catalog list, and getSubcatalog filters a catalog's images by a substring of their resource
 * names. Most lists that getCatalog returns are the stored ones, so a later initValues call
 * empties and refills lists that callers still hold.
 */
package com.vallanor.vallanor.models;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class CatalogsModel {

    /**
     * Set by initValues and passed to each ResourceImage it builds. It is null until the first
     * call.
     */
    private Context mContext;

    private static final String TAG = CatalogsModel.class.getSimpleName();

    /**
     * One image list per file prefix; this one holds the "roller" files. Each list is created once
     * in the constructor and is then only cleared and refilled, never replaced.
     */
    private ArrayList<ResourceImage> catalog_roller_and_roman;
    private ArrayList<ResourceImage> catalog_wood;
    private ArrayList<ResourceImage> catalog_vertical;
    private ArrayList<ResourceImage> catalog_actuel;
    private ArrayList<ResourceImage> catalog_cellular;
    private ArrayList<ResourceImage> catalog_drapperyci;
    private ArrayList<ResourceImage> catalog_drapperycii;
    private ArrayList<ResourceImage> catalog_elegance;
    private ArrayList<ResourceImage> catalog_elite;
    private ArrayList<ResourceImage> catalog_fusion;
    private ArrayList<ResourceImage> catalog_miniblinds;
    private ArrayList<ResourceImage> catalog_dupple;
    private ArrayList<ResourceImage> catalog_gallery;

    /**
     * True only after an initValues call reached its end without throwing.
     */
    private boolean valuesCreated = false;

    /**
     * File names without the .png suffix, grouped by prefix. initValues replaces the sorted groups
     * with sorted copies, so these references change on each call.
     */
    private ArrayList<String> actuelNames = new ArrayList<>();
    private ArrayList<String> rollerNames = new ArrayList<>();
    private ArrayList<String> cellularNames = new ArrayList<>();
    private ArrayList<String> drapperyciNames = new ArrayList<>();
    private ArrayList<String> drapperyciiNames = new ArrayList<>();
    private ArrayList<String> duppleNames = new ArrayList<>();
    private ArrayList<String> eleganceNames = new ArrayList<>();
    private ArrayList<String> eliteNames = new ArrayList<>();
    private ArrayList<String> fusionNames = new ArrayList<>();
    private ArrayList<String> miniblindsNames = new ArrayList<>();
    private ArrayList<String> verticalNames = new ArrayList<>();
    private ArrayList<String> woodNames = new ArrayList<>();
    private ArrayList<String> galleryNames = new ArrayList<>();
    private ArrayList<String> curtainsNames = new ArrayList<>();
    private ArrayList<String> headsNames = new ArrayList<>();

    /**
     * Lower-case keys mapped to display labels, filled by initNamesCorrected.
     */
    private HashMap<String, String> names = new HashMap<>();

    /**
     * Every catalog list starts empty; the name lists are created where they are declared.
     */
    public CatalogsModel() {
        catalog_roller_and_roman = new ArrayList<>();
        catalog_wood = new ArrayList<>();
        catalog_vertical = new ArrayList<>();
        catalog_actuel = new ArrayList<>();
        catalog_cellular = new ArrayList<>();
        catalog_drapperyci = new ArrayList<>();
        catalog_drapperycii = new ArrayList<>();
        catalog_elegance = new ArrayList<>();
        catalog_elite = new ArrayList<>();
        catalog_fusion = new ArrayList<>();
        catalog_miniblinds = new ArrayList<>();
        catalog_dupple = new ArrayList<>();
        catalog_gallery = new ArrayList<>();
    }

    /**
     * Returns the list for the first prefix, in the order tested, that the name starts with. Names
     * that start with "t_", and names that match no prefix, give null. A null name throws. For
     * example, "elite_x" returns the stored elite list itself, not a copy.
     */
    public ArrayList<ResourceImage> getCatalog(String name) {
        if (name.startsWith("t_")) {
            return null;
        } else if (name.startsWith("actuel")) {
            return catalog_actuel;
        } else if (name.startsWith("cellular")) {
            return catalog_cellular;
        } else if(name.startsWith("cellular_d")){
            return catalog_cellular;
        } else if (name.startsWith("drapperycii")) {
            return catalog_drapperycii;
        } else if (name.startsWith("drapperyci")) {
            return catalog_drapperyci;
        } else if (name.startsWith("elegance")) {
            return catalog_elegance;
        } else if (name.startsWith("elite")) {
            return catalog_elite;
        } else if (name.startsWith("fusion")) {
            return catalog_fusion;
        } else if (name.startsWith("miniblinds")) {
            return catalog_miniblinds;
        } else if (name.startsWith("dupple")) {
            return catalog_dupple;
        } else if (name.startsWith("roller")) {
            // For roller the result is a fresh list with the actuel images first and then the
            // roller images. Changes to it don't reach the stored lists, and a later initValues
            // does not refill it.
            ArrayList<ResourceImage> mList = new ArrayList<>();
            mList.addAll(catalog_actuel);
            mList.addAll(catalog_roller_and_roman);
            return mList;
        } else if (name.startsWith("wood")) {
            return catalog_wood;
        } else if (name.startsWith("vertical")) {
            return catalog_vertical;
        } else if (name.startsWith("gallery")) {
            return catalog_gallery;
        } else {
            return null;
        }
    }

    /**
     * Chooses a source list by the lower-cased catalog key, then keeps each image whose resource
     * name contains the lower-cased subcatalog text. An unknown key leaves the source empty, so
     * the result is an empty list. For example, "Wood" with "AlmostWood" searches the wood images
     * for names that contain "almostwood".
     */
    public ArrayList<ResourceImage> getSubcatalog(String catalog, String subcatalogo) {
        ArrayList<ResourceImage> temp = new ArrayList<>();
        ArrayList<ResourceImage> subcatalog = new ArrayList<>();
        switch (catalog.toLowerCase()) {
            case "roller":
            case "enrrollables":
            case "roman":
                // The roller, enrrollables and roman keys copy roller images and then actuel
                // images into temp. The other keys point temp at the stored list, which is only
                // read here.
                temp.addAll(catalog_roller_and_roman);
                temp.addAll(catalog_actuel);
                break;
            case "wood":
                temp = catalog_wood;
                break;
            case "vertical":
                temp = catalog_vertical;
                break;
            case "plisada":
            case "cellular":
            case "cellular_d":
                temp = catalog_cellular;
                break;
            case "miniblinds":
                temp = catalog_miniblinds;
                break;
        }
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getResourceName().contains(subcatalogo.toLowerCase())) {
                Log.v(TAG, "Resource name: " + temp.get(i).getResourceName().toString());
                // Skips an image already collected, judged by ResourceImage.equals, so each image
                // appears at most once.
                if(!subcatalog.contains(temp.get(i))){
                    subcatalog.add(temp.get(i));
                }
            }
        }

        return subcatalog;
    }

    /**
     * Rebuilds every name and catalog list from the OBB directory. Any exception is caught and
     * printed, and valuesCreated then stays false.
     */
    public void initValues(Context context) {
        mContext = context;
        // Reset at the start, so the flag reads false for the whole rebuild and not only after a
        // failure.
        valuesCreated = false;
        try {
            // Lists are cleared in place, so catalog lists that getCatalog already handed out are
            // emptied as well.
            actuelNames.clear();
            rollerNames.clear();
            cellularNames.clear();
            drapperyciiNames.clear();
            drapperyciNames.clear();
            duppleNames.clear();
            eleganceNames.clear();
            eliteNames.clear();
            fusionNames.clear();
            miniblindsNames.clear();
            verticalNames.clear();
            woodNames.clear();

            galleryNames.clear();
            curtainsNames.clear();
            headsNames.clear();

            catalog_actuel.clear();
            catalog_cellular.clear();
            catalog_drapperyci.clear();
            catalog_drapperycii.clear();
            catalog_dupple.clear();
            catalog_elegance.clear();
            catalog_elite.clear();
            catalog_fusion.clear();
            catalog_miniblinds.clear();
            catalog_vertical.clear();
            catalog_wood.clear();
            catalog_roller_and_roman.clear();
            catalog_gallery.clear();

            // Fixed path to the app's OBB folder on primary shared storage. listFiles returns null
            // if the folder is missing or can't be read; then file.length throws, the catch takes
            // over, the lists stay empty and the flag stays false.
            String path = "/storage/emulated/0/Android/obb/com.vallanor.vallanor/";
            File fp = new File(path);
            File[] file = fp.listFiles();
            for (int i = 0; i < file.length; i++) {
                // replaceAll treats ".png" as a regex in which the dot matches any character, and
                // it removes every match. For example, "wood_oak.png" becomes "wood_oak".
                String fileName = file[i].getName().replaceAll(".png", "");
                // Prefixes are tested in order, and each file goes into at most one group. A file
                // with none of these prefixes is skipped.
                if (fileName.startsWith("actuel")) {
                    actuelNames.add(fileName);
                } else if (fileName.startsWith("roller")) {
                    rollerNames.add(fileName);
                } else if (fileName.startsWith("cellular")) {
                    cellularNames.add(fileName);
                } else if(fileName.startsWith("drapperycii")){
                    drapperyciiNames.add(fileName);
                }else if(fileName.startsWith("drapperyci")){
                    drapperyciNames.add(fileName);
                } else if (fileName.startsWith("dupple")) {
                    duppleNames.add(fileName);
                } else if (fileName.startsWith("elegance")) {
                    eleganceNames.add(fileName);
                } else if (fileName.startsWith("elite")) {
                    eliteNames.add(fileName);
                } else if (fileName.startsWith("fusion")) {
                    fusionNames.add(fileName);
                } else if (fileName.startsWith("miniblinds")) {
                    // These three miniblinds file names, compared ignoring case, are kept out of
                    // the miniblinds catalog.
                    if (!fileName.equalsIgnoreCase("miniblinds_abierta_izq") && !fileName.equalsIgnoreCase("miniblinds_alzada_izq") && !fileName.equalsIgnoreCase("miniblinds_cerrada_izq")) {
                        miniblindsNames.add(fileName);
                    }
                } else if (fileName.startsWith("vertical")) {
                    verticalNames.add(fileName);
                } else if (fileName.startsWith("wood")) {
                    woodNames.add(fileName);
                } else if (fileName.startsWith("gallery")){
                    galleryNames.add(fileName);
                } else if(fileName.startsWith("cortina")){
                    curtainsNames.add(fileName);
                } else if(fileName.startsWith("cabeza")){
                    headsNames.add(fileName);
                }
            }
            Log.v(TAG, "Cargando recursos");
            // sortArray sorts the list in place and returns it; new ArrayList then stores a sorted
            // copy in the field.
            actuelNames = new ArrayList<>(sortArray(actuelNames));
            rollerNames = new ArrayList<>(sortArray(rollerNames));
            cellularNames = new ArrayList<>(sortArray(cellularNames));
            drapperyciNames = new ArrayList<>(sortArray(drapperyciNames));
            drapperyciiNames = new ArrayList<>(sortArray(drapperyciiNames));
            duppleNames = new ArrayList<>(sortArray(duppleNames));
            eleganceNames = new ArrayList<>(sortArray(eleganceNames));
            eliteNames = new ArrayList<>(sortArray(eliteNames));
            fusionNames = new ArrayList<>(sortArray(fusionNames));
            miniblindsNames = new ArrayList<>(sortArray(miniblindsNames));
            verticalNames = new ArrayList<>(sortArray(verticalNames));
            woodNames = new ArrayList<>(sortArray(woodNames));
            galleryNames = new ArrayList<>(sortArray(galleryNames));

            // Refills the display-name map. put overwrites an existing key, so repeated calls
            // still leave one entry per key.
            initNamesCorrected();

            // Builds one ResourceImage per name, in sorted order, so each catalog keeps the
            // case-insensitive alphabetical order. The third argument is true only for the
            // vertical, wood and roller lists.
            for(int i=0; i<actuelNames.size(); i++){
                catalog_actuel.add(new ResourceImage(mContext, actuelNames.get(i), false));
            }

            for(int i=0; i<cellularNames.size(); i++){
                catalog_cellular.add(new ResourceImage(mContext, cellularNames.get(i), false));
            }

            for(int i=0; i<drapperyciNames.size(); i++){
                catalog_drapperyci.add(new ResourceImage(mContext, drapperyciNames.get(i), false));
            }

            for(int i=0; i<drapperyciiNames.size(); i++){
                catalog_drapperycii.add(new ResourceImage(mContext, drapperyciiNames.get(i), false));
            }

            for(int i=0; i<duppleNames.size(); i++){
                catalog_dupple.add(new ResourceImage(mContext, duppleNames.get(i), false));
            }

            for(int i=0; i<eleganceNames.size(); i++){
                catalog_elegance.add(new ResourceImage(mContext, eleganceNames.get(i), false));
            }

            for(int i=0; i<eliteNames.size(); i++){
                catalog_elite.add(new ResourceImage(mContext, eliteNames.get(i), false));
            }

            for(int i=0; i<fusionNames.size(); i++){
                catalog_fusion.add(new ResourceImage(mContext, fusionNames.get(i), false));
            }

            for(int i=0; i<miniblindsNames.size(); i++){
                catalog_miniblinds.add(new ResourceImage(mContext, miniblindsNames.get(i), false));
            }

            for(int i=0; i<verticalNames.size(); i++){
                catalog_vertical.add(new ResourceImage(mContext, verticalNames.get(i), true));
            }

            for(int i=0; i<woodNames.size(); i++){
                catalog_wood.add(new ResourceImage(mContext, woodNames.get(i), true));
            }

            for(int i=0; i<rollerNames.size(); i++){
                catalog_roller_and_roman.add(new ResourceImage(mContext, rollerNames.get(i), true));
            }

            for(int i=0; i<galleryNames.size(); i++){
                catalog_gallery.add(new ResourceImage(mContext, galleryNames.get(i), false));
            }
            // Reached only if every step above ran without throwing.
            valuesCreated = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place by compareToIgnoreCase and returns the same list. For example,
     * ["Wood_b", "wood_A"] becomes ["wood_A", "Wood_b"]. The sort is stable, so names that differ
     * only in case keep their original order.
     */
    private static ArrayList<String> sortArray(ArrayList<String> mList){
        Collections.sort(mList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        });
        return mList;
    }

    /**
     * Keys are compact lower-case words and values are the labels to display, with spaces and
     * capitals added, e.g. "almostwood" maps to "Almost Wood".
     */
    private void initNamesCorrected(){
        names.put("screen2000", "Screen 2000");
        names.put("screen4000", "Screen 4000");
        names.put("namsunblocke", "Sun Block");
        names.put("cellular", "Celulares");

        names.put("clearcell", "Clear Cell");
        names.put("designeriiblackout", "Designer II Blackout");
        names.put("designeriilight", "Designer II Light Filtering");
        names.put("doublecellblackout", "Double Cell Black Out");
        names.put("doublecelllight", "Double Cell Light Filtering");
        names.put("milleniasheer", "Fillenia Sheer");
        names.put("newlinen", "New Linen");

        names.put("drapperyci", "Drappery Collection I");
        names.put("drapperycii", "Drappery Collection II");

        names.put("lightfilteringfabrics", "Light Filtering");
        names.put("linencollection", "Linen Collection");
        names.put("marquiscollection", "Marquis Collection");
        names.put("roomdarkening", "Room Darkening");

        names.put("chateaustripe", "Chateau Stripe");
        names.put("pointdespirit", "Point Despirit Pebble");
        names.put("tecnolight", "Tecno Light");

        names.put("roller", "Enrrollables");
        names.put("blackout", "Black Out");
        names.put("nightveil", "Night Veil");
        names.put("sweetdreams", "Sweet Dreams");

        names.put("mermetescreen", "Mermet E Screen");
        names.put("mermetmscreen", "Mermet M Screen");
        names.put("phifer1000", "Phifer 1000");

        names.put("premiumsunscreenstylei", "Premium Sunscreen Style I");
        names.put("premiumsunscreenstyleii", "Premium Sunscreen Style II");
        names.put("premiumsunscreenstyleiii", "Premium Sunscreen Style III");
        names.put("premiumsunscreenstyleiv", "Premium Sunscreen Style IV");

        names.put("europeprint", "Europe Print");
        names.put("softflow", "Soft Flow");
        names.put("wooven", "Woven Naturals");
        names.put("linencoext", "Linen Co-ext");
        names.put("newglace", "New Glace");
        names.put("softlines", "Soft Lines");

        names.put("almostwood", "Almost Wood");
    }

    /**
     * False before the first initValues call and after any call that threw.
     */
    public boolean isValuesCreated(){
        return valuesCreated;
    }
}
