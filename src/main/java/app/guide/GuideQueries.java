/*
 * Publishes a single shared GuideQuery through an interface constant.
 */
package app.guide;

public interface GuideQueries {

    GuideQuery queries = new GuideQuery();

}
