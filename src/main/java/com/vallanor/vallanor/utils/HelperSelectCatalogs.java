/*
 * Picks ResourceImage entries out of a catalog list for display. selectCatalog and
 * selectCatalogFilter copy the list that Catalog_names_blinds.getCatalog returns for the name,
 * then route it by haveSubCatalogs: catalogs with subcatalogs are matched by subcatalog or type
 * name, the others by type. Preview variants keep only the first entry of each run of equal types,
 * tracked in the shared field currentType, while the full variants keep every match. The filter
 * entry point repeats this once per "/"-separated name and concatenates the results in name order.
 */
package com.vallanor.vallanor.utils;

import android.content.Context;

import com.vallanor.vallanor.models.CatalogsModel;
import com.vallanor.vallanor.models.ResourceImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelperSelectCatalogs {
    private Context mContext;

    /**
     * catalogValues is refilled by both select methods; catalog_with_subcatalogsValues only by
     * selectCatalogFilter for catalogs that have subcatalogs.
     */
    public ArrayList<ResourceImage> catalogValues;
    public ArrayList<ResourceImage> catalog_with_subcatalogsValues;
    CatalogsModel Catalog_names_blinds;

    List<ResourceImage> items = new ArrayList<>();

    ResourceImage item;

    /**
     * Last type added by the preview methods. The group previews reset it to null at their start,
     * so each call keeps its first group.
     */
    String currentType ="a";
    /**
     * typeName and mSubCatalog are null unless a constructor sets them; with them null,
     * selectCatalog finds no matches, since equals(null) is false.
     */
    String typeName;
    String mSubCatalog;

    public HelperSelectCatalogs(Context context){
        this.mContext = context;
    }



    public HelperSelectCatalogs(String typeName, Context context){
        mContext = context;
        this.typeName = typeName;
    }

    public  HelperSelectCatalogs(String mSubcatalog, String typeName, Context context){
        mContext = context;
        this.typeName = typeName;
        this.mSubCatalog = mSubcatalog;
    }
    /**
     * Only "roller", "wood" and "vertical" have subcatalogs; the test is exact and case-sensitive,
     * and a null name throws.
     */
    public boolean haveSubCatalogs(String nameCatalog){
        return (nameCatalog.equals("roller") ||nameCatalog.equals("wood") || nameCatalog.equals("vertical"));
    }
    /*SELECT CATALOG for LIST objects*/
    public List<ResourceImage> selectCatalog(String mCatalogSelected, boolean isPreview){
             /*llena item por item checar que es preview o no*/
        items = new ArrayList<>();

        // Preview lists use the mSubCatalog field as the subcatalog; full lists use the typeName
        // field, which falls back to mSubCatalog when null.
        if( haveSubCatalogs(mCatalogSelected)){
                catalogValues = new ArrayList<>(Catalog_names_blinds.getCatalog(mCatalogSelected));
                items = new ArrayList<>();
                if(isPreview){
                    items = getCatalogs_subCatalogsValuesPreview(catalogValues, mSubCatalog,null);
                }else{
                    items = getCatalogs_subCatalogsValues(catalogValues,typeName,null);
                }
            }else{
                catalogValues = new ArrayList<>(Catalog_names_blinds.getCatalog(mCatalogSelected));
                if(isPreview){
                    items = getCatalogsValuesPreview(catalogValues);
                }else{
                    items = getCatalogsValues(catalogValues);
                }
            }
            return items;
    }
    /*SELECT CATALOG FOR FILTERS*/
    public List<ResourceImage> selectCatalogFilter(String mCatalogSelected, boolean isPreview, String namesFilter, String subFiltersNames){
        // Each "/"-separated name gives one pass; "a/b" yields a's matches then b's, and a name
        // listed twice adds its entries twice.
        String[] names = namesFilter.split("/");
        ArrayList <ResourceImage> allItems = new ArrayList<>();

        if( haveSubCatalogs(mCatalogSelected)){
            catalog_with_subcatalogsValues = new ArrayList<>(Catalog_names_blinds.getCatalog(mCatalogSelected));
            for (int i = 0; i < names.length; i++) {

                items = new ArrayList<>();
                if(isPreview){
                    // Here each name is a subcatalog in preview mode but a type in full mode.
                    items = getCatalogs_subCatalogsValuesPreview(catalog_with_subcatalogsValues, names[i],subFiltersNames);
                }else{
                    items = getCatalogs_subCatalogsValues(catalog_with_subcatalogsValues,names[i],subFiltersNames);
                }
                allItems.addAll(items);
            }
        }else{
            catalogValues = new ArrayList<>(Catalog_names_blinds.getCatalog(mCatalogSelected));
            for (int i = 0; i < names.length; i++) {
                items = new ArrayList<>();
                if(isPreview){
                items = getCatalogsValuesPreviewFilter(catalogValues, names[i]);
                }else{
                    items = getCatalogsValuesFilter(catalogValues,names[i]);
                }
                allItems.addAll(items);
            }
        }
        return allItems;
    }

    /*Catalogs with two levels for LISTO objects -the items selected that have more items inside*/
    public List<ResourceImage> getCatalogs_subCatalogsValues(ArrayList<ResourceImage> mCatalog, String typeName, String subFiltersNames){
        ArrayList <ResourceImage> allItems = new ArrayList<>();

        if(typeName == null){
            typeName = mSubCatalog;
        }
        for(int i=0;i<mCatalog.size(); i++){
            if(mCatalog.get(i).getType().equals(typeName)){
                if (mCatalog.get(i).getType().equals(typeName)) {
                    currentType = mCatalog.get(i).getType();
                    if(subFiltersNames!=null){
                        String[] names = subFiltersNames.split("/");
                        List nameList = Arrays.asList(names);
                        if(nameList.contains(currentType)){
                            allItems.add(mCatalog.get(i));
                        }
                    }else{
                        allItems.add(mCatalog.get(i));
                    }

                }
            }
        }
        return allItems;
    }
/*Catalogs with OneLevel for LISTS objects*/
    private List<ResourceImage> getCatalogsValues(ArrayList<ResourceImage> mCatalog) {
        ArrayList <ResourceImage> allItems = new ArrayList<>();
        for(int i=0;i<mCatalog.size(); i++){

            if(mCatalog.get(i).getType().equals(typeName)){
                currentType = mCatalog.get(i).getType();
                allItems.add(mCatalog.get(i));

            }
        }
        return allItems;
    }
    /*Preview Catalogs , each group */
    private List<ResourceImage> getCatalogs_subCatalogsValuesPreview(ArrayList<ResourceImage> mCatalog,String nameSubCatalog, String subFiltersNames) {

        ArrayList <ResourceImage> allItems = new ArrayList<>();
        currentType = null;
        for(int i=0;i<mCatalog.size(); i++){
            if(mCatalog.get(i).getSubCatalog().equals(nameSubCatalog)){

                if ( !mCatalog.get(i).getType().equals(currentType) ) { // ese tipo todavia no ha sido agregado
                    currentType = mCatalog.get(i).getType(); //el regìstro ya fue agregado
                    if(subFiltersNames!=null){
                        String[] names = subFiltersNames.split("/");
                        List nameList = Arrays.asList(names);
                        if(nameList.contains(currentType)){
                            allItems.add(mCatalog.get(i));
                        }
                    }else{
                        allItems.add(mCatalog.get(i));
                    }

                }
            }
        }
        return allItems;
    }
    //muestra un item por catalogo
    private List<ResourceImage> getCatalogsValuesPreview(ArrayList<ResourceImage> mCatalog) {
        ArrayList <ResourceImage> allItems = new ArrayList<>();
        currentType = null;
        for(int i=0;i<mCatalog.size(); i++){

            if ( !mCatalog.get(i).getType().equals(currentType) ) { // ese tipo todavia no ha sido agregado
                allItems.add(mCatalog.get(i));
                currentType = mCatalog.get(i).getType();
            }
        }

        return allItems;
    }

    /**
     * Keeps the first entry of each run of typeName entries; entries of other types reset the
     * flag, so types a,a,b,a with typeName a give entries 0 and 3. currentType is not reset and
     * carries over between calls, but the flag starts false each call, so the carried value cannot
     * change the result.
     */
    private List<ResourceImage> getCatalogsValuesPreviewFilter(ArrayList<ResourceImage> mCatalog, String typeName) {
        boolean added_forPreview =false;
        ArrayList <ResourceImage> allItems = new ArrayList<>();
        for(int i=0;i<mCatalog.size(); i++){

            if ( !mCatalog.get(i).getType().equals(currentType)) { // ese tipo todavia no ha sido agregado
                added_forPreview = false;
            }
            if(mCatalog.get(i).getType().equals(typeName)){
                if (!added_forPreview) {
                    allItems.add(mCatalog.get(i));
                    added_forPreview = true;
                    currentType = mCatalog.get(i).getType();
                }
            }
        }

        return allItems;
    }


    /*filter list */
    private List<ResourceImage> getCatalogsValuesFilter(ArrayList<ResourceImage> mCatalog, String nameSelected) {

        ArrayList <ResourceImage> allItems = new ArrayList<>();
        for(int i=0;i<mCatalog.size(); i++){

            String group =     mCatalog.get(i).getCatalog();
            String subGroup =     mCatalog.get(i).getType();
            if(mCatalog.get(i).getType().equals(nameSelected)){
                allItems.add(mCatalog.get(i));

            }
        }
        return allItems;
    }

}
