package com.velsalor.math;

/**
 * Linear least squares fits of a CurveFitIF by singular value decomposition (one-sided
 * Jacobi), so that nearly dependent basis functions do not break the fit.
 */
public class SVD {

    /** Singular values below this fraction of the largest are treated as zero. */
    private static final double TOL = 1.0e-12;

    private SVD() {
    }

    /**
     * Fits curve to the points x[1..n], y[1..n] (1-based), weighted by 1/sig[i] when sig is
     * not null, and stores the coefficients in c[1..curve.numCoeffs()]. r2[0] receives the
     * coefficient of determination of the transformed fit.
     *
     * @exception ArithmeticException when a point cannot be transformed or the fit has no
     *            solution
     */
    public static void fit(CurveFitIF curve, double x[], double y[], double sig[],
                           int n, double c[], double r2[]) {
        int m = curve.numCoeffs();
        // Rows are points and columns are basis functions, both 0-based here, while the arguments
        // are 1-based.
        double a[][] = new double[n][m];
        double b[] = new double[n];
        double f[] = new double[m + 1];
        for (int i = 0; i < n; i++) {
            // Weighting a row by 1/sig scales both sides, so points with a larger sig count less.
            // sig = 0 gives an infinite weight, which the checks below reject.
            double w = (sig == null) ? 1.0 : 1.0 / sig[i + 1];
            curve.basis(x[i + 1], f);
            b[i] = curve.transformY(y[i + 1]) * w;
            for (int j = 0; j < m; j++) {
                a[i][j] = f[j + 1] * w;
                if (Double.isNaN(a[i][j]) || Double.isInfinite(a[i][j])) {
                    throw new ArithmeticException("basis undefined at x = " + x[i + 1]);
                }
            }
            if (Double.isNaN(b[i]) || Double.isInfinite(b[i])) {
                throw new ArithmeticException("y undefined at x = " + x[i + 1]);
            }
        }

        // one-sided Jacobi: rotate the columns of a (and of v) until they are orthogonal
        double v[][] = new double[m][m];
        for (int j = 0; j < m; j++) {
            v[j][j] = 1.0;
        }
        // Runs at most 60 sweeps. The loop stops early once every column pair is orthogonal to
        // within 1e-15.
        for (int sweep = 0; sweep < 60; sweep++) {
            double off = 0.0;
            for (int p = 0; p < m - 1; p++) {
                for (int q = p + 1; q < m; q++) {
                    double alpha = 0.0, beta = 0.0, gamma = 0.0;
                    for (int i = 0; i < n; i++) {
                        alpha += a[i][p] * a[i][p];
                        beta += a[i][q] * a[i][q];
                        gamma += a[i][p] * a[i][q];
                    }
                    // A pair that is already orthogonal needs no rotation. If every pair is, off
                    // stays 0 and the sweeps end.
                    if (gamma == 0.0) {
                        continue;
                    }
                    // off is the largest cosine between two columns in this sweep.
                    off = Math.max(off, Math.abs(gamma) / Math.sqrt(alpha * beta));
                    double zeta = (beta - alpha) / (2.0 * gamma);
                    // The smaller root of t^2 + 2*zeta*t - 1 = 0. It gives the rotation that
                    // zeroes gamma, turning at most 45 degrees.
                    double t = Math.signum(zeta) / (Math.abs(zeta) + Math.sqrt(1.0 + zeta * zeta));
                    // signum(0) is 0, which would rotate nothing. Columns of equal length need a
                    // 45 degree turn instead.
                    if (zeta == 0.0) {
                        t = 1.0;
                    }
                    double cs = 1.0 / Math.sqrt(1.0 + t * t);
                    double sn = cs * t;
                    for (int i = 0; i < n; i++) {
                        double ap = a[i][p];
                        a[i][p] = cs * ap - sn * a[i][q];
                        a[i][q] = sn * ap + cs * a[i][q];
                    }
                    // V gets the same rotations, so that the original a times V equals the rotated
                    // a.
                    for (int i = 0; i < m; i++) {
                        double vp = v[i][p];
                        v[i][p] = cs * vp - sn * v[i][q];
                        v[i][q] = sn * vp + cs * v[i][q];
                    }
                }
            }
            if (off < 1.0e-15) {
                break;
            }
        }

        // a = U * W now holds the columns u_j * w_j; solve c = V * W^-1 * U^T * b
        double w[] = new double[m];
        double wMax = 0.0;
        for (int j = 0; j < m; j++) {
            double s = 0.0;
            for (int i = 0; i < n; i++) {
                s += a[i][j] * a[i][j];
            }
            // The singular values are the column lengths of the rotated a.
            w[j] = Math.sqrt(s);
            wMax = Math.max(wMax, w[j]);
        }
        // Every column is zero: all basis functions vanish at all points, or n is 0.
        if (wMax == 0.0) {
            throw new ArithmeticException("no solution");
        }
        double coef[] = new double[m];
        for (int j = 0; j < m; j++) {
            // Values at or below TOL times the largest are dropped. Nearly dependent basis
            // functions then add nothing, rather than a huge coefficient.
            if (w[j] <= TOL * wMax) {
                continue;
            }
            double s = 0.0;
            for (int i = 0; i < n; i++) {
                s += a[i][j] * b[i];
            }
            // Divides by w twice: once because the column holds u_j * w_j, and once for W^-1.
            s /= w[j] * w[j];
            for (int k = 0; k < m; k++) {
                coef[k] += v[k][j] * s;
            }
        }
        for (int k = 0; k < m; k++) {
            c[k + 1] = coef[k];
        }

        if (r2 != null && r2.length > 0) {
            double mean = 0.0;
            for (int i = 0; i < n; i++) {
                // R² is measured in transformed units, against the unweighted mean.
                mean += curve.transformY(y[i + 1]);
            }
            mean /= n;
            double ssRes = 0.0, ssTot = 0.0;
            for (int i = 0; i < n; i++) {
                curve.basis(x[i + 1], f);
                double fitted = 0.0;
                for (int k = 1; k <= m; k++) {
                    fitted += c[k] * f[k];
                }
                double yt = curve.transformY(y[i + 1]);
                ssRes += (yt - fitted) * (yt - fitted);
                ssTot += (yt - mean) * (yt - mean);
            }
            // ssTot is 0 only when every transformed y is equal, and that case reports 1.
            r2[0] = (ssTot == 0.0) ? 1.0 : 1.0 - ssRes / ssTot;
        }
    }
}
