package blob.observable;

/** Something whose changes can be heard; passed as the source of collection events. */
public interface Observable {
}
