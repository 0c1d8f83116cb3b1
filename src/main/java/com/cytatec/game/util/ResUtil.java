/*
 * Resolves Android resource ids and R-class arrays by name at run time. getId asks the resources
 * of GameSDK's current activity for an identifier by type and name, and each private helper passes
 * one fixed type. getResourceArray instead uses reflection on the nested classes of a package's R
 * class to read an array field such as a styleable, returning null when the class, type or field
 * is not found.
 */
package com.cytatec.game.util;

import com.cytatec.game.GameSDK;

/**
 获取资源
 */

public final class ResUtil {

    private static int getDrawableId(String fileName) {
        return getId("drawable", fileName);
    }

    private static int getStyleableId(String fileName) {
        return getId("styleable", fileName);
    }

    private static int getStyleId(String fileName) {
        return getId("style", fileName);
    }

    private static int getAnimId(String anim) {
        return getId("anim", anim);
    }

    private static int getIdId(String idName) {
        return getId("id", idName);
    }

    /**
     * path is the resource type, such as "layout", searched in the activity's own package; the
     * result stays 0 when no resource matches or the lookup throws.
     */
    public static int getId(String path, String fileName) {
        String packName = GameSDK.getInstance().getmActivity().getPackageName();
        int id = 0;
        try {
            id = GameSDK.getInstance().getmActivity().getResources().getIdentifier(fileName, path,
                    packName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private static int getLayoutId(String id) {
        return getId("layout", id);
    }

    private static int getStringId(String string) {
        return getId("string", string);
    }

    private static int getColorId(String color) {
        return getId("color", color);
    }

    private static int[] getStyleableArray(String arrayName) {
        return getResourceArray("styleable", arrayName);
    }

    public static int[] getResourceArray(String type, String name) {
        String  packName;
        // When getR_File_Name() is empty, the context's package is used. Otherwise the R class is
        // looked up in the package that getR_File_Name() names.
        if (GameSDK.getInstance().getR_File_Name().isEmpty()) {
            packName = GameSDK.getInstance().getContext().getPackageName();
        } else {
            packName = GameSDK.getInstance().getR_File_Name();
        }
        // Stays null if any lookup step below fails.
        int styleableArray[] = null;
        try {
            Class r = Class.forName(packName+ ".R");
            Class rClasses[] = r.getClasses();

            Class desireClass = null;

            // 在R的内部类中查找对应类型的class
            for (int i = 0; i < rClasses.length; i++) {
                // Nested class names have the form pkg.R$styleable, so the part after '$' is
                // compared with type.
                if (rClasses[i].getName().split("\\$")[1].equals(type)) {
                    desireClass = rClasses[i];
                    break;
                }
            }
            // The field is read as static; a value that is not an array, such as a plain int id of
            // the same name, leaves the result null.
            if (desireClass != null && desireClass.getField(name).get(desireClass) !=
                    null && desireClass.getField(name).get(desireClass).getClass().isArray
                    ()) {
                styleableArray = (int[]) desireClass.getField(name).get(desireClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return styleableArray;
    }
}
