package unnamed;

// Interface de vérification des collisions entre entités
public interface CollisionChecker {
	
	// Vérifie si l’entité peut se déplacer vers une zone libre
	public abstract boolean isPassable(Entity entity, int x, int y);
}
