package unnamed;

/** A command carried out on the office engine. */
public abstract class EngineCommand extends BaseCommand {
}
