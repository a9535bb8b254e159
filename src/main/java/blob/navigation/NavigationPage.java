package blob.navigation;

import blob.page.Page;

/**
 * A page the navigator opens by id.
 */
public abstract class NavigationPage extends Page<Object, Object, Object> {
}
