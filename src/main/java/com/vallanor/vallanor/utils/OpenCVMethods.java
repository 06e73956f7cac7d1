/*
 * Turns an Android bitmap into a perspective-warped bitmap of the same size using OpenCV. Each
 * method converts the bitmap to a Mat and pairs four source corners with four destination corners,
 * each as x,y pairs in top-left, top-right, bottom-right, bottom-left order. It then builds the
 * 3x3 perspective matrix and warps the image into a Mat of the input's size. The result is copied
 * into a new ARGB_8888 bitmap before every native Mat is released. The methods differ only in
 * which side is the whole image frame and which side comes from the caller's points.
 */
package com.vallanor.vallanor.utils;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class OpenCVMethods {

    /**
     * Maps the whole input frame onto the caller's quadrilateral, so the picture is squeezed into
     * that shape inside an output of unchanged size.
     */
    public Bitmap opencvRecortar(Bitmap bmp, int[] points){
        Mat input = new Mat();
        Utils.bitmapToMat(bmp, input);

        double i_height = input.height();
        double i_width = input.width();

        // A 4x1 two-channel float Mat holds four (x,y) points, the shape getPerspectiveTransform
        // expects; the doubles passed to put are stored as floats.
        Mat p_src = new Mat(4,1,CvType.CV_32FC2);
        Mat p_dest = new Mat(4,1,CvType.CV_32FC2);

        double[] dest_points = new double[8];
        double[] src_points = new double[8];

        // points must hold at least eight values or this throws ArrayIndexOutOfBoundsException;
        // extra values are ignored.
        for (int i=0; i<dest_points.length; i++){
                dest_points[i] = points[i];
        }

        // The source is the full image, clockwise from the top-left, so it lines up corner for
        // corner with the caller's points.
        src_points[0] = 0.0;
        src_points[1] = 0.0;
        src_points[2] = i_width;
        src_points[3] = 0.0;
        src_points[4] = i_width;
        src_points[5] = i_height;
        src_points[6] = 0.0;
        src_points[7] = i_height;

        p_src.put(0, 0, src_points);
        p_dest.put(0, 0, dest_points);

        Mat perspective = Imgproc.getPerspectiveTransform(p_src, p_dest);

        Size img_size = new Size(input.width(), input.height());
        Mat img_result = new Mat(img_size, input.type());

        // Flag 0 selects nearest-neighbour interpolation, and the default constant border leaves
        // output pixels outside the target quadrilateral at zero.
        Imgproc.warpPerspective(input, img_result, perspective ,img_size ,0);
        Bitmap bdst = Bitmap.createBitmap(img_result.cols(), img_result.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(img_result, bdst);
        // Mats own native memory, so each is released once its pixels are copied into bdst, which
        // is the only object returned.
        input.release();
        p_src.release();
        p_dest.release();
        perspective.release();
        img_result.release();

        return bdst;
    }

    /**
     * Same warp as the int[] overload, but it accepts fractional coordinates such as the tables in
     * PointsConstants.
     */
    public Bitmap opencvRecortar(Bitmap bmp, double[] points){
        Mat input = new Mat();
        Utils.bitmapToMat(bmp, input);

        double i_height = input.height();
        double i_width = input.width();

        Mat p_src = new Mat(4,1,CvType.CV_32FC2);
        Mat p_dest = new Mat(4,1,CvType.CV_32FC2);

        double[] dest_points = new double[8];
        double[] src_points = new double[8];

        for (int i=0; i<dest_points.length; i++){
            dest_points[i] = points[i];
        }

        src_points[0] = 0.0;
        src_points[1] = 0.0;
        src_points[2] = i_width;
        src_points[3] = 0.0;
        src_points[4] = i_width;
        src_points[5] = i_height;
        src_points[6] = 0.0;
        src_points[7] = i_height;

        p_src.put(0, 0, src_points);
        p_dest.put(0, 0, dest_points);

        Mat perspective = Imgproc.getPerspectiveTransform(p_src, p_dest);

        Size img_size = new Size(input.width(), input.height());
        Mat img_result = new Mat(img_size, input.type());

        Imgproc.warpPerspective(input, img_result, perspective ,img_size ,0);
        Bitmap bdst = Bitmap.createBitmap(img_result.cols(), img_result.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(img_result, bdst);
        input.release();
        p_src.release();
        p_dest.release();
        perspective.release();
        img_result.release();

        Runtime.getRuntime().freeMemory();
        return bdst;
    }

    /**
     * Works in the opposite direction: the caller's quadrilateral inside the input is stretched to
     * fill the whole output, which cuts out and straightens that region.
     */
    public Bitmap opencvRecortarPorPosicion(Bitmap bmp, double[] points){
        Mat input = new Mat();
        Utils.bitmapToMat(bmp, input);

        double i_height = input.height();
        double i_width = input.width();

        Mat p_src = new Mat(4,1,CvType.CV_32FC2);
        Mat p_dest = new Mat(4,1,CvType.CV_32FC2);

        double[] dest_points = new double[8];
        double[] src_points = new double[8];

        // Here the caller's eight values become the source corners, and the destination is the
        // full frame below.
        for (int i=0; i<src_points.length; i++){
            src_points[i] = points[i];
        }

        dest_points[0] = 0.0;
        dest_points[1] = 0.0;
        dest_points[2] = i_width;
        dest_points[3] = 0.0;
        dest_points[4] = i_width;
        dest_points[5] = i_height;
        dest_points[6] = 0.0;
        dest_points[7] = i_height;

        p_src.put(0, 0, src_points);
        p_dest.put(0, 0, dest_points);

        Mat perspective = Imgproc.getPerspectiveTransform(p_src, p_dest);

        Size img_size = new Size(input.width(), input.height());
        Mat img_result = new Mat(img_size, input.type());

        Imgproc.warpPerspective(input, img_result, perspective ,img_size ,0);
        Bitmap bdst = Bitmap.createBitmap(img_result.cols(), img_result.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(img_result, bdst);
        input.release();
        p_src.release();
        p_dest.release();
        perspective.release();
        img_result.release();

        Runtime.getRuntime().freeMemory();
        return bdst;
    }

    /**
     * Like opencvRecortar, except that rec chooses how much of the input frame is used as the
     * source.
     */
    public Bitmap opencvRecortarHorizontal(Bitmap bmp, double[] points, int rec){
        Mat input = new Mat();
        Utils.bitmapToMat(bmp, input);

        double i_height = input.height();
        double i_width = input.width();

        Mat p_src = new Mat(4,1, CvType.CV_32FC2);
        Mat p_dest = new Mat(4,1,CvType.CV_32FC2);

        double[] dest_points = new double[8];
        double[] src_points = new double[8];

        for (int i=0; i<dest_points.length; i++){
            dest_points[i] = points[i];
        }

        // With rec 0, only the columns from x 50 to width-180 are mapped, for example 50 to 300
        // for a 480-wide bitmap. With a width of 230 or less, the right edge falls at or left of
        // the left edge.
        if(rec == 0) {
            src_points[0] = 50;
            src_points[1] = 0.0;
            src_points[2] = i_width -180.0;
            src_points[3] = 0.0;
            src_points[4] = i_width - 180.0;
            src_points[5] = i_height;
            src_points[6] = 50;
            src_points[7] = i_height;
        }else{
            src_points[0] = 0.0;
            src_points[1] = 0.0;
            src_points[2] = i_width;
            src_points[3] = 0.0;
            src_points[4] = i_width;
            src_points[5] = i_height;
            src_points[6] = 0.0;
            src_points[7] = i_height;
        }

        p_src.put(0, 0, src_points);
        p_dest.put(0, 0, dest_points);

        Mat perspective = Imgproc.getPerspectiveTransform(p_src, p_dest);

        Size img_size = new Size(input.width(), input.height());
        Mat img_result = new Mat(img_size, input.type());

        Imgproc.warpPerspective(input, img_result, perspective ,img_size ,0);
        Bitmap bdst = Bitmap.createBitmap(img_result.cols(), img_result.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(img_result, bdst);
        input.release();
        p_src.release();
        p_dest.release();
        perspective.release();
        img_result.release();

        Runtime.getRuntime().freeMemory();
        return bdst;
    }
}
