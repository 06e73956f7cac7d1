/*
 * Selects items from a catalog loaded through CatalogsModel: either every item whose type matches
 * a name, or, for previews, the first item of each run of consecutive same-type items.
 * getCatalogSelected and getSelectedCatalogFilter pick a path by whether the catalog name is one
 * of three sub-catalog names, copy the loaded catalog into a new ArrayList, and pass it to one of
 * the selection methods. The selection methods share mCurrentType, the type of the last item kept.
 * Three of the preview methods reset it to null before scanning; getCatalogsValuesPreviewFilter
 * does not, yet its result does not depend on the value left behind. Each call returns a new list,
 * and on the sub-catalog paths an optional slash-separated filter narrows it by exact type.
 */
package com.vallanor.vallanor.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the items of one catalog, either every item whose type matches or, for previews, one item
 * per run of consecutive same-type items. Each preview pass starts with no current type.
 */
public class HelperCatalogs {

    /**
     * Item source; each entry point copies CatalogNames.getCatalog(name) into a new ArrayList
     * before scanning it.
     */
    private CatalogsModel CatalogNames = new CatalogsModel();
    private ArrayList<ResourceImage> mListCatalogs;
    private ResourceImage mImageItem;
    /**
     * Holds the last list built by getCatalogSelected, or the last per-name batch of
     * getSelectedCatalogFilter; each call replaces it.
     */
    private List<ResourceImage> mImagesItemsList;
    /**
     * Type matched by getCatalog, and the name passed to getSubcatalog on the full sub-catalog
     * path; with the no-argument constructor it stays null, so getCatalog keeps nothing and
     * getSubcatalog falls back to mSubCatalog.
     */
    private String mTypeName;
    /**
     * Sub-catalog scanned by getCatalogSelected's preview path, and the fallback when
     * getSubcatalog or getCatalogs_subCatalogsValues get a null name.
     */
    private String mSubCatalog;
    private ArrayList<ResourceImage> mListSubcatalogs;
    /**
     * Type of the last item kept by a preview. Each group preview resets it to null first, so its
     * first item is always kept.
     */
    private String mCurrentType = "a";

    public HelperCatalogs() {
    }

    public HelperCatalogs(String mTypeName) {
        this();
        this.mTypeName = mTypeName;
    }

    /**
     * Chains through the one-argument constructor so both names are set; the sub-catalog preview
     * path needs mSubCatalog.
     */
    public HelperCatalogs(String mTypeName, String mSubCatalog) {
        this(mTypeName);
        this.mSubCatalog = mSubCatalog;
    }

    /**
     * valida si el catalogo tiene subcatalogo
     */
    public boolean haveSubcatalog(String catalogName) {
        // Matching ignores case, so "Roller" and "WOOD" both count; catalogName must not be null.
        return (catalogName.equalsIgnoreCase("roller")) || (catalogName.equalsIgnoreCase("wood")) || (catalogName.equalsIgnoreCase("vertical"));
    }

    public List<ResourceImage> getCatalogSelected(String selectedCatalog, boolean isPreview) {
        mImagesItemsList = new ArrayList<>();
        // For sub-catalog catalogs, the preview keeps one item per type run inside mSubCatalog,
        // while the full view keeps items whose type equals mTypeName; neither call passes a
        // filter.
        if (haveSubcatalog(selectedCatalog)) {
            mListCatalogs = new ArrayList<>(CatalogNames.getCatalog(selectedCatalog));
            mImagesItemsList = new ArrayList<>();
            if (isPreview)
                mImagesItemsList = getSubcatalogPreview(mListCatalogs, mSubCatalog, null);
            else
                mImagesItemsList = getSubcatalog(mListCatalogs, mTypeName, null);
        } else {
            //ES CATALOGO
            mListCatalogs = new ArrayList<>(CatalogNames.getCatalog(selectedCatalog));
            // For plain catalogs, the preview takes the first item of each type run across the
            // whole catalog, ignoring mTypeName.
            if (isPreview)
                mImagesItemsList = getCatalogPreview(mListCatalogs);
            else
                mImagesItemsList = getCatalog(mListCatalogs);
        }

        return mImagesItemsList;
    }

    /**
     * obtiene el subcatalogo SOLO para la vista previa
     */
    public List<ResourceImage> getSubcatalogPreview(ArrayList<ResourceImage> mSubcatalog, String nameSubCatalogo, String filters) {
        ArrayList<ResourceImage> mItemList = new ArrayList<>();
        mCurrentType = null;
        // For items of types A, A, B, A inside the sub-catalog, this keeps the first, third and
        // fourth.
        for (int i = 0; i < mSubcatalog.size(); i++) {
            // Each item needs a non-null sub-catalog, which ResourceImage sets only when it is
            // built with haveSubCatalog true.
            if (mSubcatalog.get(i).getSubCatalog().equalsIgnoreCase(nameSubCatalogo)) {
                if (!mSubcatalog.get(i).getType().equalsIgnoreCase(mCurrentType)) {
                    mCurrentType = mSubcatalog.get(i).getType();

                    // The run marker moves even when the filter drops the item, so a filtered-out
                    // type still ends the previous run; contains uses equals, so a filter entry
                    // must match the stored upper-case type exactly.
                    if (filters != null) {
                        String[] mFilters = filters.split("/");
                        if (Arrays.asList(mFilters).contains(mCurrentType))
                            mItemList.add(mSubcatalog.get(i));
                    } else
                        mItemList.add(mSubcatalog.get(i));

                }
            }
        }
        return mItemList;
    }

    public List<ResourceImage> getSubcatalog(ArrayList<ResourceImage> mSubcatalog, String nameSubCatalogo, String filter_names) {
        ArrayList<ResourceImage> mItemList = new ArrayList<>();

        if (nameSubCatalogo == null)
            nameSubCatalogo = mSubCatalog;

        // Compares the name against each item's type, not its sub-catalog, and keeps every match
        // in catalog order.
        for (int i = 0; i < mSubcatalog.size(); i++) {
            if (mSubcatalog.get(i).getType().equalsIgnoreCase(nameSubCatalogo)) {
                mCurrentType = mSubcatalog.get(i).getType();

                // The filter is split again for each match; a match is kept only if its type
                // appears verbatim among the slash-separated entries.
                if (filter_names != null) {
                    String[] mFilters = filter_names.split("/");
                    if (Arrays.asList(mFilters).contains(mCurrentType))
                        mItemList.add(mSubcatalog.get(i));
                } else
                    mItemList.add(mSubcatalog.get(i));
            }

        }
        return mItemList;
    }

    /**
     * Obtine el catalogo SOLO para la vista previa
     *
     * @param mCatalog Catalogo de elementos de catalogo
     * @return Catalogo
     */
    public List<ResourceImage> getCatalogPreview(ArrayList<ResourceImage> mCatalog) {
        ArrayList<ResourceImage> mItemList = new ArrayList<>();
        mCurrentType = null;
        // Types A, A, B, B, A yield items 1, 3 and 5; each kept item sets mCurrentType, so the
        // rest of its run is skipped.
        for (int i = 0; i < mCatalog.size(); i++) {
            if (!mCatalog.get(i).getType().equalsIgnoreCase(mCurrentType)) {
                mItemList.add(mCatalog.get(i));
                mCurrentType = mCatalog.get(i).getType();
            }

        }
        return mItemList;
    }


    public List<ResourceImage> getCatalog(ArrayList<ResourceImage> mCatalog) {
        ArrayList<ResourceImage> mItemList = new ArrayList<>();

        for (int i = 0; i < mCatalog.size(); i++) {
            // Keeps every item whose type equals mTypeName ignoring case; if mTypeName is null the
            // result is empty.
            if (mCatalog.get(i).getType().equalsIgnoreCase(mTypeName)) {
                mCurrentType = mCatalog.get(i).getType();
                mItemList.add(mCatalog.get(i));
            }

        }

        return mItemList;
    }

    /**
     * namesFilter must not be null; "A/B" runs a selection for A, then for B, and joins the
     * results in that order, so a repeated name adds its items twice.
     */
    public List<ResourceImage> getSelectedCatalogFilter(String mCatalogSelected, boolean isPreview, String namesFilter, String catalogsSubcatalogsFilter) {
        String[] names = namesFilter.split("/");
        ArrayList<ResourceImage> mItemList = new ArrayList<>();

         /*Si es catalogo con SuCatalogo, ejecuta SubCatalog filter()
         *
         * Si NO tiene subcatalogo ejecuta Catalog filter()
         *
         * */

        if (haveSubCatalogs(mCatalogSelected)) {
            // In preview mode each name is matched against item sub-catalogs, in full mode against
            // item types; catalogsSubcatalogsFilter then narrows by type in both.
            mListSubcatalogs = new ArrayList<>(CatalogNames.getCatalog(mCatalogSelected));
            //SUBCATALOG VALUES
            for (int i = 0; i < names.length; i++) {
                mImagesItemsList = new ArrayList<>();

                if (isPreview)
                    mImagesItemsList = getCatalogs_subCatalogsValuesPreview(mListSubcatalogs, names[i], catalogsSubcatalogsFilter);
                else
                    mImagesItemsList = getCatalogs_subCatalogsValues(mListSubcatalogs, names[i], catalogsSubcatalogsFilter);

                mItemList.addAll(mImagesItemsList);
            }
        } else {
            // Each name is matched against item types; the preview keeps only the first item of
            // each run of that type.
            mListCatalogs = new ArrayList<>(CatalogNames.getCatalog(mCatalogSelected));
            //NO SUBCATALOG VALUES
            for (int i = 0; i < names.length; i++) {
                mImagesItemsList = new ArrayList<>();

                if (isPreview)
                    mImagesItemsList = getCatalogsValuesPreviewFilter(mListCatalogs, names[i]);
                else
                    mImagesItemsList = getCatalogsValuesFilter(mListCatalogs, names[i]);

                mItemList.addAll(mImagesItemsList);
            }
        }

        return mItemList;
    }

    public boolean haveSubCatalogs(String mCatalogName) {
        // Same case-insensitive test as haveSubcatalog; both entry points take the same path only
        // while the two lists of names agree.
        return (mCatalogName.equalsIgnoreCase("roller")) || (mCatalogName.equalsIgnoreCase("wood")) || (mCatalogName.equalsIgnoreCase("vertical"));
    }

    private List<ResourceImage> getCatalogs_subCatalogsValuesPreview(ArrayList<ResourceImage> mCatalog, String nameSubCatalogo, String filter_names) {

        ArrayList<ResourceImage> mItemList = new ArrayList<>();
        mCurrentType = null;
        // Same scan as getSubcatalogPreview: within the named sub-catalog it keeps the first item
        // of each type run, then applies the exact-match filter.
        for (int i = 0; i < mCatalog.size(); i++) {
            if (mCatalog.get(i).getSubCatalog().equalsIgnoreCase(nameSubCatalogo)) {
                if (!mCatalog.get(i).getType().equalsIgnoreCase(mCurrentType)) {
                    mCurrentType = mCatalog.get(i).getType();

                    if (filter_names != null) {
                        String[] mFilters = filter_names.split("/");
                        if (Arrays.asList(mFilters).contains(mCurrentType))
                            mItemList.add(mCatalog.get(i));
                    } else
                        mItemList.add(mCatalog.get(i));

                }
            }
        }
        return mItemList;
    }

    public List<ResourceImage> getCatalogs_subCatalogsValues(ArrayList<ResourceImage> mCatalog, String nameSubCatalogo, String filter_names) {
        ArrayList<ResourceImage> mItemList = new ArrayList<>();

        if (nameSubCatalogo == null)
            nameSubCatalogo = mSubCatalog;

        // With the fallback applied, this keeps every item whose type equals the name, narrowed by
        // the filter when one is given.
        for (int i = 0; i < mCatalog.size(); i++) {
            if (mCatalog.get(i).getType().equalsIgnoreCase(nameSubCatalogo)) {
                if (mCatalog.get(i).getType().equalsIgnoreCase(nameSubCatalogo)) {
                    mCurrentType = mCatalog.get(i).getType();

                    if (filter_names != null) {
                        String[] mFilters = filter_names.split("/");
                        if (Arrays.asList(mFilters).contains(mCurrentType))
                            mItemList.add(mCatalog.get(i));
                    } else
                        mItemList.add(mCatalog.get(i));

                }
            }

        }
        return mItemList;
    }

    private List<ResourceImage> getCatalogsValuesFilter(ArrayList<ResourceImage> mCatalog, String nameSelected) {
        ArrayList<ResourceImage> mItemList = new ArrayList<>();
        for (int i = 0; i < mCatalog.size(); i++) {
            // Keeps all items of the selected type, ignoring case, with no grouping.
            if (mCatalog.get(i).getType().equalsIgnoreCase(nameSelected))
                mItemList.add(mCatalog.get(i));
        }
        return mItemList;
    }

    private List<ResourceImage> getCatalogsValuesPreviewFilter(ArrayList<ResourceImage> mCatalog, String nameSelected) {
        ArrayList<ResourceImage> mItemList = new ArrayList<>();
        // The flag clears whenever an item's type differs from mCurrentType, which after a keep is
        // the selected type; for types A, B, B, A, B with B selected it keeps items 2 and 5. Since
        // the flag starts false on each call, the first match is always kept.
        boolean added_forPreview = false;

        for (int i = 0; i < mCatalog.size(); i++) {

            if (!mCatalog.get(i).getType().equalsIgnoreCase(mCurrentType))
                added_forPreview = false;

            if (mCatalog.get(i).getType().equalsIgnoreCase(nameSelected)) {
                if (!added_forPreview) {
                    mItemList.add(mCatalog.get(i));
                    added_forPreview = true;
                    mCurrentType = mCatalog.get(i).getType();
                }

            }
        }
        return mItemList;
    }
}
