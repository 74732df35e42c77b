/*
 * Banner-package marker interface that adds no members to BaseAdProvider.
 */
package ads.banner;

public interface AdProvider extends BaseAdProvider {
}
