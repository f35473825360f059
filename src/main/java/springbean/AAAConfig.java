package springbean;

/**
 * The program's configuration bean, CONFIG in the application context.
 */
public class AAAConfig {
}
