// Stand-in for Luban 1.1.x's CompressionPredicate (library not served as used): false keeps a file as it is.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
